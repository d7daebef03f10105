/*
 * Onboarding screen that shows the swipeable onboarding fragment and ignores the Back key.
 */
package ar.com.quanoren.android.zoom.ui.activities

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.OnBoardingSwipeFragment

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class OnBoardingActivity : ZoomActivity() {

    override fun init() {
        replaceFragment(fragment_container.id, OnBoardingSwipeFragment.newInstance())
    }

    override fun layout() = R.layout.activity_single_fragment_layout

    // The body neither calls super nor pops fragments, so pressing Back does nothing here.
    override fun onBackPressed() {
        // Override Fragment Back Handling.
    }
}
