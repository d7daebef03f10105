/*
 * A plain class rather than a data class, so equality compares references.
 */
package ar.com.quanoren.android.zoom.model

class UserModel(
    val id: Int,
    val email: String,
    val subscription: String,
    val pushNotificationsTime: String,
    val pushNotificationsEnabled: Boolean
)
