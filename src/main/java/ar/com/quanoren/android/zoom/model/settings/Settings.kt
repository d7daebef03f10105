/*
 * Groups a font size with notification settings; the size is wrapped in a Font built once at
 * construction, and newInstance() uses configured defaults.
 */
package ar.com.quanoren.android.zoom.model.settings

import ar.com.quanoren.android.zoom.BaseConfiguration

class Settings(fontSize: Font.FontSizes, val notifications: Notifications) {

    companion object {
        fun newInstance(): Settings = Settings(
            BaseConfiguration.Settings.Fonts.FONT_SIZE_DEFAULT,
            Notifications.newInstance()
        )

        fun newInstance(fontSize: Font.FontSizes, notifications: Notifications) = Settings(
            fontSize,
            notifications
        )
    }

    val font = Font(fontSize)
}
