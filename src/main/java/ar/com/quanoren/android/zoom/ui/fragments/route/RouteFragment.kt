/*
 * Decides which screen opens at launch. init asks the presenter to route, and the presenter calls
 * back either showFeed or showLogin. Each of these hands the matching activity class to
 * NavigationUtils, together with this fragment's context.
 */
package ar.com.quanoren.android.zoom.ui.fragments.route

import android.os.Bundle
import android.view.View

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.ZoomActivity
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

class RouteFragment : WolmoFragment<RoutePresenter>(), IRouteView {

    override fun init() {
        presenter.doRoute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createPresenter(): RoutePresenter {
        return RoutePresenter(this)
    }

    /**
     * context!! requires the fragment to be attached when a route callback runs; if it is
     * detached, this throws.
     */
    private fun routeTo(targetActivityClass: Class<out ZoomActivity>) =
            NavigationUtils.jumpToClearingTask(context!!, targetActivityClass)

    override fun showLogin() = routeTo(LoginActivity::class.java)

    override fun showFeed() = routeTo(FeedActivity::class.java)

    /**
     * Uses the activity_base layout rather than a layout of its own.
     */
    override fun layout() = R.layout.activity_base

    companion object {
        fun newInstance(): RouteFragment {
            val args = Bundle()
            val fragment = RouteFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
