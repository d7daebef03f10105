package ar.com.quanoren.android.zoom.network.responses

/**
 * API response object for the change password endpoint
 */
class ChangePasswordResponse(
    val accessToken: String,
    val renewId: String
)
