/*
 * Handles Firebase issuing a new instance token. Each non-null token is saved in shared
 * preferences under DEVICE_TOKEN, and it is sent to the server through
 * DeviceTokenServices.renewToken only while a user session exists.
 */
package ar.com.quanoren.android.zoom.network.services

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.network.requests.TokenRequest
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.UserSession

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

/**
 * Service that stores the refreshed Firebase token and sends it to the server when a user is logged in
 */
class ZoomFirebaseInstanceIDService : FirebaseInstanceIdService() {

    private val TAG = "ZoomFirebaseIIDService"

    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().token
        // The token can be null when none is available yet, and then nothing is stored or sent.
        if (refreshedToken != null) {
            SharedPreferencesUtils.storeString(BaseConfiguration.DEVICE_TOKEN, refreshedToken)

            // With no session, the refresh ends once the token is stored locally.
            if (UserSession.current != null) {
                sendRegistrationToServer(refreshedToken)
            }
        }
    }

    private fun sendRegistrationToServer(token: String) {
        val request = TokenRequest(token)
        // enqueue runs the request asynchronously. All three callbacks are empty, so the outcome
        // is not acted on.
        ZoomApplication.services.getService(DeviceTokenServices::class.java)
                .renewToken(request)
                .enqueue(object : NetworkCallback<Void>() {
                    override fun onResponseSuccessful(response: Void?) {
                    }

                    override fun onCallFailure(throwable: Throwable) {
                    }

                    override fun onResponseFailed(responseBody: ResponseBody, code: Int) {
                    }
                })
    }
}
