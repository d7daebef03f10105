/*
 * Presets the time picker from the hours and minutes stored in the current session's notification
 * settings; throws if no session is current.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.notifications

import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class TimePickerPresenter(private val view: ITimePickerView) :
    BasePresenter<ITimePickerView>(view) {

    fun getNotificationsTime() {
        view.setTimePicker(
            UserSession.current!!.settings.notifications.hours,
            UserSession.current!!.settings.notifications.minutes
        )
    }
}
