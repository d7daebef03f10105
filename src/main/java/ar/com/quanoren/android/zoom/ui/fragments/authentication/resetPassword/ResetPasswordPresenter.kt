/*
 * Validates the email and, if it passes, asks the auth service to reset the password. Success,
 * HTTP errors and transport failures each map to their matching view callback.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.resetPassword

import ar.com.quanoren.android.zoom.network.requests.ResetPasswordRequest
import ar.com.quanoren.android.zoom.network.services.AuthServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.FieldsValidator
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback
import okhttp3.ResponseBody

class ResetPasswordPresenter(
    private val view: IResetPasswordView,
    val mServices: ZoomServices?
) : BasePresenter<IResetPasswordView>(view) {

    fun doReset(email: String) {
        if (isEmailValid(email)) {
            // Reached only for a valid email; the !! throws if no services were given.
            mServices!!.getService(AuthServices::class.java)
                .resetPassword(ResetPasswordRequest(email))
                .enqueue(object : NetworkCallback<Void>() {

                    // The body type is Void, so success is reported without inspecting the
                    // response.
                    override fun onResponseSuccessful(response: Void?) = view.onResetPasswordComplete()

                    override fun onResponseFailed(body: ResponseBody?, errorCode: Int) {
                        view.onResetPasswordFailed(errorCode)
                    }

                    override fun onCallFailure(throwable: Throwable?) = view.onResetPasswordFailure()
                })
        }
    }

    private fun isEmailValid(email: String): Boolean {
        when {
            // Blank is checked before format, so an empty email triggers onBlankEmail only.
            FieldsValidator.isEmptyString(email) -> view.onBlankEmail()
            !FieldsValidator.isEmailValid(email) -> view.onInvalidEmail()
            else -> return true
        }
        return false
    }
}
