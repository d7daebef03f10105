/*
 * Callbacks the notifications presenter uses to report how saving the notification setting ended.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.notifications

interface IOnBoardingNotificationsView {
    fun onSetNotificationsSuccessful()
    fun onSetNotificationsFailed(errorCode: Int)
    fun onSetNotificationsFailure()
}
