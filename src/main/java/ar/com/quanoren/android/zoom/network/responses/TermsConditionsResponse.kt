package ar.com.quanoren.android.zoom.network.responses

/**
 * API response object for the terms and conditions endpoint
 */
class TermsConditionsResponse(
    val id: Long,
    val content: String
)
