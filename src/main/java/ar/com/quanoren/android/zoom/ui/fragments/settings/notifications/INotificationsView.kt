/*
 * Callbacks through which the notifications presenter shows saved state and reports failed
 * updates.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.notifications

interface INotificationsView {

    fun onNotificationsChangedFailure()

    fun onNotificationsChangedFailed(codeError: Int)

    fun updateNotifications(enabled: Boolean, time: String)
}
