/*
 * Login screen: init places a new LoginFragment into fragment_container of the shared
 * single-fragment layout that layout() returns.
 */
package ar.com.quanoren.android.zoom.ui.activities

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.feed.LoginFragment

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class LoginActivity : ZoomActivity() {

    override fun init() =
            replaceFragment(fragment_container.id, LoginFragment.newInstance())

    override fun layout() = R.layout.activity_single_fragment_layout
}
