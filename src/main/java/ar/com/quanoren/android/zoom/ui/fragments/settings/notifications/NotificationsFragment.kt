/*
 * Notification settings screen with an on/off switch and a time label that opens a picker. The
 * presenter first pushes the stored values into updateNotifications. After that, each switch click
 * or picked time redraws the controls locally, then passes the switch state and label text to the
 * presenter, which sends them to the server. Failed requests come back through the two failure
 * callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.notifications

import android.os.Bundle
import android.view.View

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

import kotlinx.android.synthetic.main.fragment_settings_notifications.view.*

class NotificationsFragment : WolmoFragment<NotificationsPresenter>(),
    INotificationsView {

    // Created once per fragment and reused on every tap, so the listener set in onViewCreated
    // stays attached to the same instance.
    private val mTimePickerFragment = TimePickerFragment()

    companion object {

        fun newInstance(): NotificationsFragment {
            val args = Bundle()
            val fragment = NotificationsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun init() {}

    override fun layout(): Int = R.layout.fragment_settings_notifications

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.initNotifications()
        setToolbar()

        // Adds the picker on top of notifications_container and pushes it on the back stack, so
        // back or the picker's own buttons pop it and return here.
        requireView().notifications_time.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().add(
                R.id.notifications_container, mTimePickerFragment
            ).addToBackStack("timePickerFragment").commit()
        }

        // isChecked already holds the toggled state, and redrawing first shows or hides the time
        // row before the request returns.
        requireView().notifications_switch_button.setOnClickListener {
            updateNotifications(
                requireView().notifications_switch_button.isChecked,
                requireView().notifications_time.text.toString()
            )
            presenter.onNotificationsChanged(
                requireView().notifications_switch_button.isChecked,
                requireView().notifications_time.text.toString()
            )
        }

        mTimePickerFragment.setOnTimeSetListener(object :
            TimePickerFragment.OnTimeSetListener {
            override fun onTimeSet(hourOfDay: Int, minutes: Int) {
                // The label is rewritten first because both calls below read the time back from
                // it, not from hourOfDay and minutes.
                requireView().notifications_time.text =
                    String.format(getString(R.string.time_format), hourOfDay, minutes)
                updateNotifications(
                    requireView().notifications_switch_button.isChecked,
                    requireView().notifications_time.text.toString()
                )
                presenter.onNotificationsChanged(
                    requireView().notifications_switch_button.isChecked,
                    requireView().notifications_time.text.toString()
                )
            }
        })
    }

    override fun createPresenter(): NotificationsPresenter =
        NotificationsPresenter(this, ZoomApplication.services)

    private fun setToolbar() {
        requireView().fragment_toolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_back)
        requireView().fragment_toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
    }

    // INVISIBLE rather than GONE hides the time row while keeping its space in the layout.
    override fun updateNotifications(enabled: Boolean, time: String) {
        requireView().notifications_switch_button.isChecked = enabled
        if (enabled)
            requireView().notifications_time_framelayout.visibility = View.VISIBLE
        else
            requireView().notifications_time_framelayout.visibility = View.INVISIBLE
        requireView().notifications_time.text = time
    }

    override fun onNotificationsChangedFailed(codeError: Int) {
        // An unauthorized response ends the session and jumps to LoginActivity through
        // jumpToClearingTask; any other error code gets a generic toast.
        if (codeError == BaseConfiguration.Error.UNAUTHORIZED) {
            UserSession.close()
            NavigationUtils.jumpToClearingTask(
                requireContext(), LoginActivity::class.java)
        } else {
            ToastUtils.show(getString(R.string.error_message_generic))
        }
    }

    // Reached from the presenter's onCallFailure, where the call itself failed rather than
    // returning an error code.
    override fun onNotificationsChangedFailure() {
        ToastUtils.show(getString(R.string.error_message_connection_error))
    }
}
