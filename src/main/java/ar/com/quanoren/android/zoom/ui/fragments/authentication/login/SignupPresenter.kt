/*
 * Validates email, password and confirmation, and calls the view for each failing field. Only when
 * all three pass does it send a signup request with the stored device token. A successful response
 * only shows the server's message as a toast. HTTP errors and transport failures go to separate
 * view callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.login

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.network.requests.SignupRequest
import ar.com.quanoren.android.zoom.network.requests.SignupResponse
import ar.com.quanoren.android.zoom.network.services.AuthServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.FieldsValidator
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback
import okhttp3.ResponseBody

class SignupPresenter(
    private val view: ISignupView,
    private val mServices: ZoomServices?
) : BasePresenter<ISignupView>(view) {

    fun doSignup(email: String, password: String, confirmPassword: String) {
        // The non-short-circuit and lets all three checks run, so every bad field is flagged at
        // once.
        if (isEmailValid(email) and isPasswordValid(password) and isConfirmPasswordValid(password, confirmPassword)) {
            val deviceToken = SharedPreferencesUtils.getString(BaseConfiguration.DEVICE_TOKEN, "")
            // The !! throws if no services were passed in; this line is reached only after
            // validation passes.
            mServices!!.getService(AuthServices::class.java)
                .signup(SignupRequest(email, password, deviceToken))
                .enqueue(object : NetworkCallback<SignupResponse>() {

                    override fun onResponseSuccessful(response: SignupResponse?) {

                        // A null body produces no feedback at all.
                        response?.let {
                            ToastUtils.show(response.message)
                        }
                    }

                    override fun onResponseFailed(body: ResponseBody?, errorCode: Int) = view.onSignupFailed(errorCode)

                    override fun onCallFailure(throwable: Throwable?) = view.onSignupFailure()
                })
        }
    }

    private fun isEmailValid(email: String): Boolean {
        when {
            FieldsValidator.isEmptyString(email) -> view.onBlankEmail()
            !FieldsValidator.isEmailValid(email) -> view.onInvalidEmail()
            else -> return true
        }
        return false
    }

    private fun isPasswordValid(password: String): Boolean {
        when {
            // A space is rejected before the emptiness and length checks, so " " reports
            // onInvalidPassword rather than onBlankPassword.
            password.contains(" ") -> view.onInvalidPassword()
            password.isEmpty() -> view.onBlankPassword()
            !FieldsValidator.isPasswordLengthValid(password) -> view.onInvalidPasswordRange()
            else -> return true
        }
        return false
    }

    private fun isConfirmPasswordValid(password: String, confirmPassword: String): Boolean {
        when {
            FieldsValidator.isEmptyString(confirmPassword) -> view.onBlankConfirmPassword()
            // This is compared only after confirmPassword is known to be non-empty. The comparison
            // is exact and case-sensitive, so "Abc1" against "abc1" reports a mismatch.
            password != confirmPassword -> view.onConfirmPasswordDontMatch()
            else -> return true
        }
        return false
    }
}
