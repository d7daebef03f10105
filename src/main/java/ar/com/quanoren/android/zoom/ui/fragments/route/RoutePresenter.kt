/*
 * Picks the start destination from the stored user session.
 */
package ar.com.quanoren.android.zoom.ui.fragments.route

import android.text.TextUtils

import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class RoutePresenter(private val view: IRouteView) : BasePresenter<IRouteView>(view) {

    fun getViewContract(): IRouteView = view

    fun doRoute() {
        val current = UserSession.getCurrent()
        // TextUtils.isEmpty is true for a null or empty token, so a session without a token counts
        // as logged out and goes to login.
        if (current != null && !TextUtils.isEmpty(current.accessToken)) {
            view.showFeed()
        } else {
            view.showLogin()
        }
    }
}
