package ar.com.quanoren.android.zoom.network.responses

/**
 * API response object for the renewId endpoint
 */
class RenewIdResponse(
    val accessToken: String
)
