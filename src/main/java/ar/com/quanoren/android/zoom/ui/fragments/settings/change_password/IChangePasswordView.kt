/*
 * Callbacks the change-password presenter uses to report each field's validation failure and the
 * outcome of the request, which ChangePasswordFragment implements by marking inputs and showing
 * messages.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.change_password

/**
 * Public interface for change password fragment view
 */
interface IChangePasswordView {

    fun onBlankPassword()

    fun onBlankNewPassword()
    fun onBlankConfirmPassword()

    fun onInvalidPassword()
    fun onInvalidPasswordRange()

    fun onInvalidNewPassword()
    fun onInvalidNewPasswordRange()

    fun onNewPasswordMatchPassword()
    fun onConfirmPasswordDontMatch()

    fun onChangePasswordComplete()
    fun onChangePasswordFailed(errorCode: Int)
    fun onChangePasswordFailure()
}
