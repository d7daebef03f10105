/*
 * Saves the user's notification choice on the server and mirrors it into the local session.
 * setNotifications sends the choice together with the currently stored notification time. The
 * asynchronous callback then reports one of three outcomes to the view: success, a failed response
 * carrying an error code, or a call that failed outright.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.notifications

import ar.com.quanoren.android.zoom.network.requests.NotificationsRequest
import ar.com.quanoren.android.zoom.network.responses.NotificationsResponse
import ar.com.quanoren.android.zoom.network.services.NotificationsServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback
import okhttp3.ResponseBody

class OnBoardingNotificationsPresenter(view: IOnBoardingNotificationsView,
                                       private val mServices: ZoomServices?) : BasePresenter<IOnBoardingNotificationsView>(view) {
    /**
     * Example: tapping activate calls this with true, the request carries true and the stored
     * time, and on success the session's enabled flag becomes true before the view advances. Both
     * mServices and UserSession.current must be non-null, or a !! throws before any request is
     * sent.
     */
    fun setNotifications(enabled: Boolean) {
        val notificationsServices = mServices!!.getService(NotificationsServices::class.java)
        // Only the enabled flag comes from the caller; the notification time is resent unchanged
        // from the session.
        val call = notificationsServices.updateNotifications(
                NotificationsRequest(enabled, UserSession.current!!.settings.notifications.time))
        call.enqueue(object : NetworkCallback<NotificationsResponse>() {
            override fun onResponseSuccessful(response: NotificationsResponse?) {
                // The session is changed and persisted only when a response body is present.
                if (response != null) {
                    UserSession.current!!.settings.notifications.enabled = enabled
                    UserSession.update()
                }
                // Called even when the body is null, so the page still advances without the local
                // session being updated.
                view.onSetNotificationsSuccessful()
            }

            // Both failure paths only notify the view and leave the session untouched.
            override fun onResponseFailed(responseBody: ResponseBody?, errorCode: Int) {
                view.onSetNotificationsFailed(errorCode)
            }

            override fun onCallFailure(throwable: Throwable?) {
                view.onSetNotificationsFailure()
            }
        })
    }
}
