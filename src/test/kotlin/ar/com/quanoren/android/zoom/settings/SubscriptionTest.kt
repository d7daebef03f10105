package ar.com.quanoren.android.zoom.settings

import android.view.View
import android.widget.ToggleButton

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.ExpiredTrialActivity
import ar.com.quanoren.android.zoom.ui.activities.SubscriptionActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class SubscriptionTest : AppTest() {

    /**
     * Slices the subscription value out of the raw users JSON; for example, a body containing
     * "subscription":"subscribed" gives subscribed.
     */
    private fun subscription(token: String) = call("GET", "users", token).second.substringAfter("\"subscription\":\"").substringBefore("\"")

    @Test
    fun yearlyPurchaseIsVerifiedByTheServer() {
        val token = signIn()["access_token"].asString
        Robolectric.buildActivity(ExpiredTrialActivity::class.java).setup().get()
            .findViewById<View>(R.id.expired_trial_subscription_button).performClick()
        val activity = next(SubscriptionActivity::class.java)
        val monthly = activity.findViewById<ToggleButton>(R.id.subscription_month_long_check)
        val yearly = activity.findViewById<ToggleButton>(R.id.subscription_year_long_check)
        monthly.performClick()
        yearly.performClick()
        // Clicking yearly after monthly must leave only yearly checked.
        assertEquals(listOf(false, true), listOf(monthly.isChecked, yearly.isChecked))

        // Unpaid: the billing stand-in reports no purchase and nothing is sent.
        activity.findViewById<View>(R.id.account_subscription_button).performClick()
        // The billing result is posted to the main thread, so settle() is called before checking
        // that no toast was shown.
        settle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("unsubscribed", subscription(token))

        // The test purchase applies to the next flow only, and only if its productId equals the
        // flow's product; otherwise the flow reports BILLING_UNAVAILABLE.
        BillingClient.setTestPurchase(Purchase(
            """{"productId":"sub_yearly","purchaseToken":"compra-1","purchaseTime":1765000000000}"""))
        activity.findViewById<View>(R.id.account_subscription_button).performClick()
        assertEquals(activity.getString(R.string.subscription_bought_ok), toast())
        assertEquals("subscribed", subscription(token))
    }
}
