/*
 * Validates the three password fields and, only when all of them pass, sends a change request
 * through AuthServices and relays the result to IChangePasswordView. Each validator reports its
 * own failure straight to the view and returns a flag, and change combines the flags. On success,
 * the returned access token and renew id replace those in the current UserSession before the view
 * is told.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.change_password

import ar.com.quanoren.android.zoom.network.requests.ChangePasswordRequest
import ar.com.quanoren.android.zoom.network.responses.ChangePasswordResponse
import ar.com.quanoren.android.zoom.network.services.AuthServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.FieldsValidator
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

class ChangePasswordPresenter(
    private val view: IChangePasswordView,
    val mServices: ZoomServices?
) :
    BasePresenter<IChangePasswordView>(view) {

    fun change(password: String, newPassword: String, confirmPassword: String) {
        // Every validation runs so that all field errors are shown at once
        val passwordValid = isPasswordValid(password = password)
        // The validator call sits left of && so it still runs when passwordValid is false. For
        // example, a current password with a space and a blank new password flag both fields.
        val newPasswordValid = isNewPasswordValid(password = password, newPassword = newPassword) && passwordValid
        if (isConfirmPasswordValid(
                newPassword = newPassword,
                confirmPassword = confirmPassword
            ) && newPasswordValid
        ) {
            // Reached only when all three checks pass, and mServices is asserted non-null here.
            mServices!!.getService(AuthServices::class.java)
                .changePassword(
                    ChangePasswordRequest(
                        password,
                        newPassword,
                        confirmPassword
                    )
                )
                .enqueue(object : NetworkCallback<ChangePasswordResponse?>() {
                    override fun onResponseSuccessful(response: ChangePasswordResponse?) {
                        // A successful call with a null body updates nothing and sends no callback
                        // to the view.
                        response?.let {
                            UserSession.current!!.accessToken = response.accessToken
                            UserSession.current!!.renewId = response.renewId
                            // The session update runs before the view is told, so the fragment
                            // finishes only after the new token is in place.
                            UserSession.update()
                            view.onChangePasswordComplete()
                        }
                    }

                    override fun onResponseFailed(response: ResponseBody?, statusCode: Int) {
                        // Passes the status code through unchanged, and the fragment decides what
                        // each code means.
                        view.onChangePasswordFailed(statusCode)
                    }

                    override fun onCallFailure(t: Throwable) {
                        view.onChangePasswordFailure()
                    }
                })
        }
    }

    // region Validations

    private fun isPasswordValid(password: String): Boolean {
        // Checks run in order and only the first failing one is reported, so a password like "a b"
        // gets the spaces message, not the length one.
        return when {
            password.contains(" ") -> {
                view.onInvalidPassword()
                false
            }
            !FieldsValidator.isPasswordLengthValid(password) -> {
                view.onInvalidPasswordRange()
                false
            }
            password.isEmpty() -> {
                view.onBlankPassword()
                false
            }
            else -> true
        }
    }

    private fun isNewPasswordValid(password: String, newPassword: String): Boolean {
        // Blank is checked before length here, and equality with the current password is tested
        // only once the new one has no spaces, isn't blank and has a valid length.
        return when {
            newPassword.contains(" ") -> {
                view.onInvalidNewPassword()
                false
            }
            newPassword.isEmpty() -> {
                view.onBlankNewPassword()
                false
            }
            !FieldsValidator.isPasswordLengthValid(newPassword) -> {
                view.onInvalidNewPasswordRange()
                false
            }
            password == newPassword -> {
                view.onNewPasswordMatchPassword()
                false
            }
            else -> true
        }
    }

    private fun isConfirmPasswordValid(newPassword: String, confirmPassword: String): Boolean {
        return when {
            // A mismatch is reported only for a non-empty confirmation. For example, new
            // "abc12345" with confirmation "abc1234" gives onConfirmPasswordDontMatch.
            FieldsValidator.isEmptyString(confirmPassword) -> {
                view.onBlankConfirmPassword()
                false
            }
            newPassword != confirmPassword -> {
                view.onConfirmPasswordDontMatch()
                false
            }
            else -> true
        }
    }

    // endregion Validations
}
