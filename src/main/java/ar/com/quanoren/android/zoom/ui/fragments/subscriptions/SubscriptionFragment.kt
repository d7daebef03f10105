/*
 * Lets the user pick a monthly or yearly subscription, starts the store purchase through the
 * presenter, and reports the newest resulting purchase to the backend. The fragment builds the
 * presenter with itself as the billing listener, so billing callbacks come back to
 * onBillingClientSetupFinished and onPurchasesUpdated here. Each purchase update becomes a
 * checkSubscription request carrying the SKU and purchase token. The asynchronous reply is shown
 * to the user as a toast.
 */
package ar.com.quanoren.android.zoom.ui.fragments.subscriptions

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.network.requests.SubscriptionRequest
import ar.com.quanoren.android.zoom.network.services.AuthServices
import ar.com.quanoren.android.zoom.services.billing.BillingManager
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

import com.android.billingclient.api.Purchase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionFragment : WolmoFragment<SubscriptionPresenter>(), ISubscriptionView,
        BillingManager.BillingUpdatesListener {

    companion object {
        fun newInstance(): SubscriptionFragment {
            val args = Bundle()

            val fragment = SubscriptionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun init() {
    }

    override fun layout(): Int = R.layout.fragment_subscription

    override fun createPresenter(): SubscriptionPresenter {
        // activity!! throws if the fragment is not attached when the presenter is created.
        return SubscriptionPresenter(this, activity!!, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when no email has been stored.
        val userEmail = SharedPreferencesUtils.getString("email", "")
        requireView().findViewById<TextView>(R.id.account_email_value).text = userEmail
        val subscriptionButton = requireView().findViewById<Button>(R.id.account_subscription_button)
        subscriptionButton.isEnabled = true
        // The two toggles mirror each other, so turning monthly on turns yearly off and turning it
        // off turns yearly on. The partner's listener then sets this toggle to the value it
        // already holds, so the chain stops after one hop.
        requireView().findViewById<ToggleButton>(R.id.subscription_month_long_check).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<ToggleButton>(R.id.subscription_year_long_check).isChecked = !isChecked
        }
        requireView().findViewById<ToggleButton>(R.id.subscription_year_long_check).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<ToggleButton>(R.id.subscription_month_long_check).isChecked = !isChecked
        }
        requireView().findViewById<Button>(R.id.account_subscription_button).setOnClickListener {
            // Monthly wins if both toggles are somehow on, and a click with neither on does
            // nothing.
            if (requireView().findViewById<ToggleButton>(R.id.subscription_month_long_check).isChecked) {
                presenter.startSubscriptionBuyingFlow(SubscriptionPresenter.SubscriptionType.MONTHLY)
            } else if (requireView().findViewById<ToggleButton>(R.id.subscription_year_long_check).isChecked) {
                presenter.startSubscriptionBuyingFlow(SubscriptionPresenter.SubscriptionType.YEARLY)
            }
        }
    }

    override fun onBillingClientSetupFinished() {
        requireView().findViewById<Button>(R.id.account_subscription_button).isEnabled = true
    }

    override fun onConsumeFinished(token: String, result: Int) {
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>) {
        // Only the purchase with the largest purchaseTime is checked. An empty list makes
        // getOrNull return null, so no request is sent.
        purchases.sortedByDescending { it.purchaseTime }.getOrNull(0)?.let {
            val call = ZoomApplication.services.getService(AuthServices::class.java).
                    checkSubscription(SubscriptionRequest(it.sku, it.purchaseToken))

            call.enqueue(object : Callback<Void> {
                // Network or conversion failures land here and get the generic connection-error
                // message.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Toast.makeText(activity,
                            context!!.getString(R.string.error_message_connection_error),
                            Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>?) {
                    // Any status other than exactly 200, including other 2xx codes, is reported as
                    // an invalid purchase.
                    if(response == null || response.code() != 200) {
                        Toast.makeText(activity,
                                context!!.getString(R.string.subscription_bought_error_invalid),
                                Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(activity,
                                context!!.getString(R.string.subscription_bought_ok),
                                Toast.LENGTH_LONG).show()
                    }
                }
            })
        }
    }
}
