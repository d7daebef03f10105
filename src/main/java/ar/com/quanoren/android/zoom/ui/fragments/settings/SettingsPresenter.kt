/*
 * Logs the user out. The saved device token is sent to the auth service's logout call, and the
 * asynchronous result goes to one of three view callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.network.services.AuthServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.ui.fragments.feed.ISettingsView
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

class SettingsPresenter(private val view: ISettingsView, val mServices: ZoomServices?) : BasePresenter<ISettingsView>(view) {

    fun getViewContract(): ISettingsView = view

    fun doLogout() {
        // If no device token has been saved, the given default is used.
        val deviceToken = SharedPreferencesUtils.getString(BaseConfiguration.DEVICE_TOKEN, "")

        // mServices is nullable in the constructor, but logout needs it set; if it is null, this
        // throws.
        mServices!!.getService(AuthServices::class.java)
                .logout(deviceToken)
                .enqueue(object : NetworkCallback<Void>() {
                    override fun onResponseSuccessful(response: Void?) {
                        // The session closes only on a successful response, and before the view is
                        // told. On both failure paths it stays open.
                        UserSession.close()
                        getViewContract().onLogoutComplete()
                    }

                    // A server error passes its HTTP code to the view; a transport failure in
                    // onCallFailure has no code.
                    override fun onResponseFailed(responseBody: ResponseBody?, code: Int) {
                        getViewContract().onLogoutFailed(code)
                    }

                    override fun onCallFailure(throwable: Throwable?) {
                        getViewContract().onLogoutFailure()
                    }
                })
    }


}
