/*
 * Reset-password view: outcomes of the reset request plus the two email validation callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.resetPassword

interface IResetPasswordView {

    fun onResetPasswordComplete()

    fun onResetPasswordFailed(errorCode: Int)

    fun onResetPasswordFailure()

    fun onBlankEmail()

    fun onInvalidEmail()

}
