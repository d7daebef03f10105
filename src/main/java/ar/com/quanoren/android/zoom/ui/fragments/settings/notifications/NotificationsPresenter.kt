/*
 * Keeps the latest notification settings and syncs them to the server one request at a time.
 * initNotifications seeds the fields from the session, and the view then reports each change to
 * onNotificationsChanged. Values are written back to UserSession and saved only after a successful
 * response that matches them.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.notifications

import ar.com.quanoren.android.zoom.network.requests.NotificationsRequest
import ar.com.quanoren.android.zoom.network.responses.NotificationsResponse
import ar.com.quanoren.android.zoom.network.services.NotificationsServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

import retrofit2.Call

class NotificationsPresenter(
    private val view: INotificationsView,
    private val mServices: ZoomServices?
) : BasePresenter<INotificationsView>(view) {

    /**
     * True while a request is in flight; later changes only overwrite mEnabled and mTime and are
     * sent once that request succeeds.
     */
    private var mIsProcessingRequest = false

    var mEnabled = false

    var mTime = ""

    fun initNotifications() {
        // Requires a logged-in session, because the !! throws if UserSession.current is null.
        mEnabled = UserSession.current!!.settings.notifications.enabled
        mTime = UserSession.current!!.settings.notifications.time
        view.updateNotifications(mEnabled, mTime)
    }

    /**
     * Reads the fields at call time, so a resent request carries the newest values.
     */
    private fun updateNotifications(): Call<NotificationsResponse> =
        mServices!!.getService(NotificationsServices::class.java)
            .updateNotifications(NotificationsRequest(mEnabled, mTime))

    fun onNotificationsChanged(enabled: Boolean, time: String) {
        mEnabled = enabled
        mTime = time
        // Example: turning the switch on with time t1 sends (true, t1). If the user picks t2
        // before it returns, the fields become (true, t2) and no second call starts. On success
        // the captured t1 differs, so the call repeats with (true, t2), and that matching response
        // is saved.
        if (!mIsProcessingRequest) {
            mIsProcessingRequest = true
            updateNotifications()
                .enqueue(object : NetworkCallback<NotificationsResponse>() {
                    override fun onResponseSuccessful(response: NotificationsResponse?) {
                        mIsProcessingRequest = false
                        // A null body resets the flag but saves nothing.
                        response?.let {
                            // Settings changed while the request was running: the latest ones are
                            // sent.
                            if (mEnabled != enabled || mTime != time)
                                onNotificationsChanged(mEnabled, mTime)
                            else {
                                UserSession.current!!.settings.notifications.enabled =
                                    mEnabled
                                UserSession.current!!.settings.notifications.time =
                                    mTime
                                UserSession.update()
                            }
                        }
                    }

                    override fun onResponseFailed(body: ResponseBody?, codeError: Int) {
                        mIsProcessingRequest = false
                        view.onNotificationsChangedFailed(codeError)
                    }

                    override fun onCallFailure(throwable: Throwable?) {
                        mIsProcessingRequest = false
                        view.onNotificationsChangedFailure()
                    }
                })
        }
    }
}
