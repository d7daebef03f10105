/*
 * Signup view: adds the signup request outcomes and the confirm-password checks to the shared
 * email and password validation callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.login

import ar.com.quanoren.android.zoom.ui.fragments.authentication.IAuthenticationView

interface ISignupView: IAuthenticationView {

    fun onSignupFailed(errorCode:Int)

    fun onSignupFailure()

    fun onSignupComplete()

    fun onBlankConfirmPassword()

    fun onConfirmPasswordDontMatch()

}
