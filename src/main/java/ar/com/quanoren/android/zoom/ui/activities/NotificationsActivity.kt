/*
 * Notifications settings screen: init places a new NotificationsFragment into fragment_container
 * of the single-fragment layout returned by layout().
 */
package ar.com.quanoren.android.zoom.ui.activities

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.settings.notifications.NotificationsFragment

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class NotificationsActivity : ZoomActivity() {

    override fun init() =
            replaceFragment(fragment_container.id, NotificationsFragment.newInstance())

    override fun layout() = R.layout.activity_single_fragment_layout
}
