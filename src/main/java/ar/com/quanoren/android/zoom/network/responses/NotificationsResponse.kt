package ar.com.quanoren.android.zoom.network.responses

/**
 * API response object for the notifications endpoint
 */
class NotificationsResponse(
    val id: String,
    val email: String,
    val subscription: String,
    val pushNotificationsEnabled: Boolean,
    val pushNotificationsTime: String
)
