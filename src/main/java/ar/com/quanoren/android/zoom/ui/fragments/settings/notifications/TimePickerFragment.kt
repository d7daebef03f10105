/*
 * Overlay that lets the user pick a notification time. On view creation its presenter presets the
 * picker from the session. OK reads the picker and passes hour and minute to the listener set by
 * the host. OK, cancel and taps on the background all pop the back stack to close it.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.notifications

import android.os.Bundle
import android.view.View

import ar.com.quanoren.android.zoom.R
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

import kotlinx.android.synthetic.main.fragment_time_picker_dialog.view.*

class TimePickerFragment : WolmoFragment<TimePickerPresenter>(),
    ITimePickerView {

    interface OnTimeSetListener {
        fun onTimeSet(hourOfDay: Int, minutes: Int)
    }

    // Null until the host calls setOnTimeSetListener; with none set, OK just closes the overlay.
    private var mOnTimeSetListener: OnTimeSetListener? = null

    fun setOnTimeSetListener(listener: OnTimeSetListener) {
        mOnTimeSetListener = listener
    }

    override fun init() {}

    override fun layout(): Int = R.layout.fragment_time_picker_dialog

    override fun createPresenter(): TimePickerPresenter = TimePickerPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getNotificationsTime()
        requireView().time_ok.setOnClickListener {
            mOnTimeSetListener?.apply {
                val hour: Int
                val minute: Int
                // hour and minute exist on TimePicker from API 23; older versions use currentHour
                // and currentMinute.
                if (android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.M
                ) {
                    hour = requireView().time_picker.hour
                    minute = requireView().time_picker.minute
                } else {
                    hour = requireView().time_picker.currentHour
                    minute = requireView().time_picker.currentMinute
                }
                onTimeSet(hour, minute)
            }
            fragmentManager!!.popBackStack()
        }

        requireView().time_cancel.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        requireView().time_picker_background.setOnClickListener {
            fragmentManager!!.popBackStack()
        }
    }

    override fun setTimePicker(hours: Int, minutes: Int) {
        if (android.os.Build.VERSION.SDK_INT >=
            android.os.Build.VERSION_CODES.M
        ) {
            requireView().time_picker.hour = hours
            requireView().time_picker.minute = minutes
        } else {
            requireView().time_picker.currentHour = hours
            requireView().time_picker.currentMinute = minutes
        }
        // 12-hour display only changes presentation, and the values stay 0–23, so 14 and 30 show
        // as 2:30 PM.
        requireView().time_picker.setIs24HourView(false)
    }
}
