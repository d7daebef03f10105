/*
 * Pairs a product id with a purchase token; being a data class gives equality and copy.
 */
package ar.com.quanoren.android.zoom.network.requests

data class SubscriptionRequest(
    val product_id: String,

    val purchase_token: String
)
