/*
 * Login view: adds the three outcomes of a login request to the shared email and password
 * validation callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.login

import ar.com.quanoren.android.zoom.ui.fragments.authentication.IAuthenticationView

interface ILoginView: IAuthenticationView {

    fun onLoginFailed(errorCode:Int)

    fun onLoginFailure()

    fun onLoginComplete()

}
