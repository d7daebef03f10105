package ar.com.quanoren.android.zoom.services.billing

import android.support.v4.app.FragmentActivity
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Talks to the billing library for one screen. It connects as soon as it is built and tells the
 * listener when the connection is ready; purchases reported OK are handed to the listener.
 */
class BillingManager(private val activity: FragmentActivity,
                     private val updatesListener: BillingUpdatesListener) : PurchasesUpdatedListener {

    /**
     * What the screen hears from billing.
     */
    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished()
        fun onConsumeFinished(token: String, result: Int)
        fun onPurchasesUpdated(purchases: List<Purchase>)
    }

    private val TAG = "BillingManager"

    private val billingClient: BillingClient = BillingClient.newBuilder(activity).setListener(this).build()

    /**
     * Set once the connection has answered OK; a flow asked for before that connects first.
     */
    private var isServiceConnected = false

    init {
        startServiceConnection(Runnable { updatesListener.onBillingClientSetupFinished() })
    }

    /**
     * Starts buying the product (a subscription when billingType is BillingClient.SkuType.SUBS).
     * The result arrives in onPurchasesUpdated.
     */
    fun initiatePurchaseFlow(skuId: String, billingType: String) {
        executeServiceRequest(Runnable {
            val params = BillingFlowParams.newBuilder()
                    .setSku(skuId)
                    .setType(billingType)
                    .build()
            billingClient.launchBillingFlow(activity, params)
        })
    }

    /**
     * Only an OK response with purchases reaches the listener; anything else (cancelled,
     * unavailable) is logged.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            updatesListener.onPurchasesUpdated(purchases)
        } else {
            Log.w(TAG, "Purchase flow ended without a purchase, response code: $responseCode")
        }
    }

    private fun startServiceConnection(onConnected: Runnable) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    isServiceConnected = true
                    onConnected.run()
                } else {
                    Log.w(TAG, "Billing setup failed, response code: $responseCode")
                }
            }

            override fun onBillingServiceDisconnected() {
                isServiceConnected = false
            }
        })
    }

    private fun executeServiceRequest(request: Runnable) {
        if (isServiceConnected) {
            request.run()
        } else {
            startServiceConnection(request)
        }
    }
}
