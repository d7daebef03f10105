/*
 * Validates login credentials and reports each bad field to the view. Only when both fields pass
 * does it send a login request through the auth service. The asynchronous callback opens the user
 * session and notifies the view on success, or shows the server message when the body carries a
 * status. HTTP errors and transport failures go to separate view callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.login

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.network.requests.LoginRequest
import ar.com.quanoren.android.zoom.network.requests.LoginResponse
import ar.com.quanoren.android.zoom.network.services.AuthServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.FieldsValidator
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback
import okhttp3.ResponseBody

class LoginPresenter(
    private val view: ILoginView,
    private val mServices: ZoomServices?
) : BasePresenter<ILoginView>(view) {

    fun doLogin(email: String, password: String) {
        // Both validators always run so every invalid field gets flagged
        if (isEmailValid(email) and isPasswordValid(password)) {
            // Falls back to the given default when no device token was stored, so the request is
            // still sent.
            val deviceToken = SharedPreferencesUtils.getString(BaseConfiguration.DEVICE_TOKEN, "")
            // This is saved before the call, so the email stays stored even if the login then
            // fails.
            SharedPreferencesUtils.storeString("email", email)
            mServices!!.getService(AuthServices::class.java)
                .login(LoginRequest(email, password, deviceToken))
                .enqueue(object : NetworkCallback<LoginResponse>() {

                    override fun onResponseSuccessful(response: LoginResponse?) {

                        // A successful call with a null body does nothing, so the view gets no
                        // callback.
                        response?.let {
                            // A null status marks success; any status value means the server
                            // refused, and its message is shown instead.
                            if (response.status == null) {
                                UserSession.open(
                                    response.accessToken,
                                    response.renewId,
                                    response.user.pushNotificationsEnabled,
                                    response.user.pushNotificationsTime
                                )
                                view.onLoginComplete()
                            } else {
                                ToastUtils.show(response.message)
                            }
                        }
                    }

                    override fun onResponseFailed(body: ResponseBody?, errorCode: Int) = view.onLoginFailed(errorCode)

                    override fun onCallFailure(throwable: Throwable?) = view.onLoginFailure()
                })
        }
    }

    private fun isEmailValid(email: String): Boolean {
        when {
            FieldsValidator.isEmptyString(email) -> view.onBlankEmail()
            // Format is checked only after the email is known to be non-empty, so a blank field
            // reports onBlankEmail alone.
            !FieldsValidator.isEmailValid(email) -> view.onInvalidEmail()
            else -> return true
        }
        return false
    }

    private fun isPasswordValid(password: String): Boolean {
        when {
            // Order matters: a password containing a space reports onInvalidPassword whatever its
            // length, while an empty one has no space and so reaches onBlankPassword before the
            // length check.
            password
                .contains(" ") -> view.onInvalidPassword()
            password.isEmpty() -> view.onBlankPassword()
            !FieldsValidator.isPasswordLengthValid(password) -> view.onInvalidPasswordRange()
            else -> return true
        }
        return false
    }
}
