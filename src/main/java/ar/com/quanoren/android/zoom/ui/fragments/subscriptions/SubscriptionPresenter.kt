/*
 * Maps the fragment's monthly or yearly choice to a subscription SKU and hands it to a billing
 * manager, which reports back through the listener given at construction.
 */
package ar.com.quanoren.android.zoom.ui.fragments.subscriptions

import android.support.v4.app.FragmentActivity

import ar.com.quanoren.android.zoom.services.billing.BillingManager
import ar.com.torlavan.wolmo.core.presenter.BasePresenter

import com.android.billingclient.api.BillingClient

class SubscriptionPresenter(view: ISubscriptionView, activity: FragmentActivity,
                            billingUpdatesListener: BillingManager.BillingUpdatesListener): BasePresenter<ISubscriptionView>(view) {

    private val SKU_SUB_MONTHLY = "sub_monthly"
    private val SKU_SUB_YEARLY = "sub_yearly"

    /**
     * Created once per presenter, so every purchase flow started here shares the same manager and
     * listener.
     */
    private val billingManager = BillingManager(activity, billingUpdatesListener)

    enum class SubscriptionType {
        MONTHLY, YEARLY
    }

    fun startSubscriptionBuyingFlow(type: SubscriptionType) {
        when(type) {
            SubscriptionType.MONTHLY -> {
                billingManager.initiatePurchaseFlow(SKU_SUB_MONTHLY, BillingClient.SkuType.SUBS)
            }
            SubscriptionType.YEARLY -> {
                billingManager.initiatePurchaseFlow(SKU_SUB_YEARLY, BillingClient.SkuType.SUBS)
            }
        }
    }

}
