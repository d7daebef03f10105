/*
 * Subscription screen, also opened by the expired-trial button: init places a new
 * SubscriptionFragment into fragment_container of the shared single-fragment layout.
 */
package ar.com.quanoren.android.zoom.ui.activities

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.subscriptions.SubscriptionFragment

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class SubscriptionActivity : ZoomActivity() {

    override fun init() =
            replaceFragment(fragment_container.id, SubscriptionFragment.newInstance())

    override fun layout() = R.layout.activity_single_fragment_layout
}
