/*
 * Holds the signed-in user's tokens and settings as one cached instance mirrored to shared
 * preferences. getCurrent returns the cached session or rebuilds it from stored values. open
 * creates and stores a session only when none is cached, update writes the cached fields back, and
 * close drops the cache and clears stored keys. Changes to accessToken, renewId or settings stay
 * in memory until update is called.
 */
package ar.com.quanoren.android.zoom.utils

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.model.settings.Font
import ar.com.quanoren.android.zoom.model.settings.Notifications
import ar.com.quanoren.android.zoom.model.settings.Settings

class UserSession private constructor(
    var accessToken: String,
    var renewId: String,
    val settings: Settings) {

    companion object {

        /**
         * Null means nothing is loaded in memory; stored values may still exist and be reloaded.
         */
        private var sCurrent: UserSession? = null

        /**
         * Renamed for the JVM because the default getter name getCurrent() would clash with the
         * function below.
         */
        val current: UserSession? @JvmName("current") get() = getCurrent()

        fun getCurrent(): UserSession? {
            if (sCurrent != null) {
                return sCurrent
            } else {
                val storedAccessTokenSP = SharedPreferencesUtils.getString(BaseConfiguration.ACCESS_TOKEN_SP, "")
                // A session is rebuilt only when both the access token and renew id are stored and
                // non-empty; otherwise null is returned.
                if (storedAccessTokenSP == "") {
                    return null
                } else {
                    val storedRenewId = SharedPreferencesUtils.getString(BaseConfiguration.RENEW_ID_SP, "")
                    if (storedRenewId == "") {
                        return null
                    } else {
                        // Font size is stored as the enum constant name, and valueOf throws
                        // IllegalArgumentException when the stored text matches no constant.
                        val storedFontSize = SharedPreferencesUtils.getString(BaseConfiguration.SETTINGS_FONT_SIZE_SP, BaseConfiguration.Settings.Fonts.FONT_SIZE_DEFAULT.toString())
                        val storedNotificationsEnabled = SharedPreferencesUtils.getBoolean(BaseConfiguration.SETTINGS_NOTIFICATIONS_ENABLED_SP, BaseConfiguration.Settings.Notifications.ENABLED_DEFAULT)
                        val storedNotificationsTime = SharedPreferencesUtils.getString(BaseConfiguration.SETTINGS_NOTIFICATIONS_TIME_SP, BaseConfiguration.Settings.Notifications.TIME_DEFAULT)
                        sCurrent = UserSession(storedAccessTokenSP, storedRenewId, Settings.newInstance(
                            Font.FontSizes.valueOf(storedFontSize) /*todo find better method*/,
                            Notifications.newInstance(storedNotificationsEnabled, storedNotificationsTime)))
                        return sCurrent
                    }
                }
            }
        }

        fun open(accessToken: String, renewId: String, notificationsEnabled: Boolean, notificationsTime: String) {
            if (sCurrent != null) {
                // An already cached session is kept; the new tokens are neither cached nor stored.
                return
            } else {
                // Font size is not a parameter, so the previously stored size, or the default,
                // carries into the new session.
                val fontSize = SharedPreferencesUtils.getString(BaseConfiguration.SETTINGS_FONT_SIZE_SP, BaseConfiguration.Settings.Fonts.FONT_SIZE_DEFAULT.toString())
                sCurrent = UserSession(accessToken, renewId,
                    Settings.newInstance(Font.FontSizes.valueOf(fontSize),Notifications(notificationsEnabled, notificationsTime)))
                SharedPreferencesUtils.storeString(BaseConfiguration.ACCESS_TOKEN_SP, accessToken)
                SharedPreferencesUtils.storeString(BaseConfiguration.RENEW_ID_SP, renewId)/*todo construct method with all these. user session getCurrent checks empty*/
                SharedPreferencesUtils.storeBoolean(BaseConfiguration.SETTINGS_NOTIFICATIONS_ENABLED_SP, notificationsEnabled)
                SharedPreferencesUtils.storeString(BaseConfiguration.SETTINGS_NOTIFICATIONS_TIME_SP, notificationsTime)
            }
        }

        fun update() {
            sCurrent?.let {
                SharedPreferencesUtils.storeString(BaseConfiguration.ACCESS_TOKEN_SP, it.accessToken)
                SharedPreferencesUtils.storeString(BaseConfiguration.RENEW_ID_SP, it.renewId)/*todo construct method with all these. user session getCurrent checks empty*/
                SharedPreferencesUtils.storeString(BaseConfiguration.SETTINGS_FONT_SIZE_SP, it.settings.font.fontSize.toString())
                SharedPreferencesUtils.storeBoolean(BaseConfiguration.SETTINGS_NOTIFICATIONS_ENABLED_SP, it.settings.notifications.enabled)
                SharedPreferencesUtils.storeString(BaseConfiguration.SETTINGS_NOTIFICATIONS_TIME_SP, it.settings.notifications.time)
            }
        }

        fun close() {
            sCurrent = null
            // The font size key is not cleared, so it persists across sessions and is picked up by
            // the next open.
            SharedPreferencesUtils.clearKey(BaseConfiguration.ACCESS_TOKEN_SP)
            SharedPreferencesUtils.clearKey(BaseConfiguration.RENEW_ID_SP)
            SharedPreferencesUtils.clearKey(BaseConfiguration.SETTINGS_NOTIFICATIONS_ENABLED_SP)
            SharedPreferencesUtils.clearKey(BaseConfiguration.SETTINGS_NOTIFICATIONS_TIME_SP)
        }
    }
}
