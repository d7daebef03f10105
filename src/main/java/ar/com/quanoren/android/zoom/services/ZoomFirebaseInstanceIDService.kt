/*
 * Reacts to a new Firebase instance ID token by saving it locally and, when someone is logged in,
 * sending it to the backend. onTokenRefresh reads the token, stores it in shared preferences under
 * the device-token key, then checks the user session. Only with a current user does
 * sendRegistrationToServer wrap the token in a request and enqueue it asynchronously through the
 * app's shared service holder.
 */
package ar.com.quanoren.android.zoom.services

import android.util.Log

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.network.requests.TokenRequest
import ar.com.quanoren.android.zoom.network.services.DeviceTokenServices
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.UserSession

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

class ZoomFirebaseInstanceIDService : FirebaseInstanceIdService() {

    private val TAG = "ZoomFirebaseIIDService"

    /**
     * The non-null assertion on the fetched token throws if Firebase returns null, before anything
     * is stored.
     */
    override fun onTokenRefresh() {
        // Get updated InstanceID token.
        val refreshedToken: String = FirebaseInstanceId.getInstance().token!!
        Log.d(TAG, "Refreshed token: $refreshedToken")
        SharedPreferencesUtils.storeString(BaseConfiguration.DEVICE_TOKEN, refreshedToken)

        val currentUser = UserSession.getCurrent()

        if (currentUser != null) {
            sendRegistrationToServer(refreshedToken)
        }
    }

    private fun sendRegistrationToServer(token: String) {
        val params = TokenRequest(token)

        // All three callbacks are empty, so the request's outcome is not acted on.
        ZoomApplication.services.getService(DeviceTokenServices::class.java).renewToken(params).enqueue(object: NetworkCallback<Void>() {
            override fun onResponseSuccessful(body: Void?) {

            }

            override fun onResponseFailed(errorBody: ResponseBody, code: Int) {
            }

            override fun onCallFailure(throwable: Throwable) {
            }
        })
    }
}
