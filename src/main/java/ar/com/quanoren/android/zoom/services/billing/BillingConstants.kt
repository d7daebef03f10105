/*
 * Holds the two subscription product IDs and exposes them as a list, wrapped around the array on
 * each read.
 */
package ar.com.quanoren.android.zoom.services.billing

import java.util.Arrays

object BillingConstants {

    var SKU_MONTHLY = "sub_monthly"
        private set

    var SKU_YEARLY = "sub_yearly"
        private set

    val skuList: List<String>
        get() = Arrays.asList(*SUBSCRIPTIONS_SKUS)

    private val SUBSCRIPTIONS_SKUS = arrayOf(SKU_MONTHLY, SKU_YEARLY)
}
