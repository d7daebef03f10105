/*
 * Callbacks for logout completing, failing with an error code, or failing without one.
 */
package ar.com.quanoren.android.zoom.ui.fragments.feed

interface ISettingsView {
    fun onLogoutComplete()

    fun onLogoutFailed(errorCode: Int)

    fun onLogoutFailure()
}
