/*
 * Contract the route presenter calls to open either the feed or the login.
 */
package ar.com.quanoren.android.zoom.ui.fragments.route

interface IRouteView {
    fun showFeed()
    fun showLogin()
}
