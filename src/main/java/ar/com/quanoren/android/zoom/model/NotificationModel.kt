/*
 * Message text paired with a notification type kept as a plain string.
 */
package ar.com.quanoren.android.zoom.model

data class NotificationModel(
    val message: String,
    val notificationType: String
)
