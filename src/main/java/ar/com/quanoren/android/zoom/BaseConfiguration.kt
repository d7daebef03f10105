/*
 * Groups app-wide constants in nested objects: password length bounds, onboarding page indices,
 * settings defaults, shared-preferences key names, feed tab indices and HTTP status codes.
 */
package ar.com.quanoren.android.zoom

import ar.com.quanoren.android.zoom.model.settings.Font

/**
 * Set base configurations here, override in children for each flavor.
 */
abstract class BaseConfiguration {
    /**
     * APP DEFINITIONS
     */
    object Password {
        val MIN_PASSWORD_LENGTH = 6
        val MAX_PASSWORD_LENGTH = 24
    }
    /**
     * On Boarding definitions
     */
    object OnBoarding {
        /**
         * COUNT matches the three page objects below, whose INDEX values run 0, 1 and 2 with no
         * gaps.
         */
        val COUNT = 3

        object Introduction {
            val INDEX = 0
        }

        object Notifications {
            val INDEX = 1
        }

        object Start {
            val INDEX = 2
        }
    }

    /**
     * Settings  definitions
     */
    object Settings {
        object Notifications {
            val ENABLED_DEFAULT : Boolean = false
            /**
             * The default notification time is held as text, not as a time type.
             */
            val TIME_DEFAULT : String = "10:00"
        }
        object Fonts {
            val FONT_SIZE_DEFAULT = Font.FontSizes.REGULAR
        }
    }

    companion object {

        /**
         * Name of the shared preferences store; the *_SP constants below are key names within it.
         */
        val SHARED_PREFERENCES_NAME = "zoom_sp"
        val ACCESS_TOKEN_SP = "access_token_sp"
        val SETTINGS_FONT_SIZE_SP = "settings_font_size_sp"
        val SETTINGS_NOTIFICATIONS_ENABLED_SP = "settings_notifications_enabled_sp"
        val SETTINGS_NOTIFICATIONS_TIME_SP = "settings_notifications_time_sp"
        val RENEW_ID_SP = "renew_id_sp"

        val DEVICE_TYPE = "android"
        val DEVICE_TOKEN = "device_token"

    }
    object NewsFeed {
        val INDEX = 0
        val ARTICLE_SEEN = "article_seen"
    }

    object VideosFeed {
        val INDEX = 1
    }
    object DateTimeFormat {
        val MONTH = "MMMM"
    }
    object Feed {
        /**
         * The feed tab indices reuse the NewsFeed and VideosFeed INDEX values, so both namings
         * agree; the default tab is news, index 0.
         */
        val DEFAULT_TAB_INDEX = NewsFeed.INDEX
        object News {
            val TAB_INDEX = NewsFeed.INDEX
        }
        object Videos {
            val TAB_INDEX = VideosFeed.INDEX
        }
    }

    /**
     * HTTP status codes, kept as plain integers.
     */
    object Error {
        val UNAUTHORIZED = 401
        val NOT_FOUND = 404
        val BAD_REQUEST = 400
        val UNPROCESSABLE_ENTITY = 422
    }
}
