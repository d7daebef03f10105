/*
 * Wraps the push notification flag and time in a nested Settings object, so both values sit under
 * one settings field instead of at top level.
 */
package ar.com.quanoren.android.zoom.network.requests

class NotificationsRequest(
    pushNotificationsEnabled: Boolean, pushNotificationsTime: String
) {
    /*
     Push notifications
     */
    val settings: Settings = Settings(pushNotificationsEnabled, pushNotificationsTime)

    class Settings(
        /*
         Enabled
         */
        val pushNotificationsEnabled: Boolean,
        /*
         Time
         */
        val pushNotificationsTime: String
    )
}
