/*
 * Callbacks a view implements to show field validation errors for email and password.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication

interface IAuthenticationView {

    fun onBlankEmail()

    fun onInvalidEmail()

    fun onBlankPassword()

    fun onInvalidPasswordRange()

    fun onInvalidPassword()
}
