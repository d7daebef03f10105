/*
 * Expired-trial screen with one button that opens SubscriptionActivity; it extends WolmoActivity
 * directly, so unlike ZoomActivity screens its context gets no Calligraphy wrapping.
 */
package ar.com.quanoren.android.zoom.ui.activities

import android.content.Intent

import ar.com.quanoren.android.zoom.R
import ar.com.torlavan.wolmo.core.activity.WolmoActivity

import kotlinx.android.synthetic.main.activity_expired_trial.*

class ExpiredTrialActivity : WolmoActivity() {

    override fun setListeners() {
        expired_trial_subscription_button.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
    }

    override fun init() {
        // Method not necessary
    }

    override fun layout() = R.layout.activity_expired_trial
}
