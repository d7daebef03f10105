/*
 * Holds the reminder on/off flag and its time as separate hours and minutes, filled from
 * BaseConfiguration defaults where values are missing. The time property turns those two ints into
 * a formatted string and back.
 */
package ar.com.quanoren.android.zoom.model.settings

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication

class Notifications(var enabled: Boolean, var hours: Int, var minutes: Int) {

    companion object {
        fun newInstance() = Notifications(
            BaseConfiguration.Settings.Notifications.ENABLED_DEFAULT,
            BaseConfiguration.Settings.Notifications.TIME_DEFAULT
        )
        
        /**
         * Each null argument falls back to its own default independently.
         */
        fun newInstance(enabled: Boolean?, time: String?) =
            Notifications(enabled ?: BaseConfiguration.Settings.Notifications.ENABLED_DEFAULT, time
                ?: BaseConfiguration.Settings.Notifications.TIME_DEFAULT)
    }

    /**
     * "7:30" splits into hours 7 and minutes 30; input without a colon or with non-digits throws.
     */
    constructor(
        enabled: Boolean, time: String
    ) : this(enabled, time.split(":")[0].toInt(), time.split(":")[1].toInt())

    var time: String
        get() = ZoomApplication.instance.resources.run {
            String.format(
                getString(R.string.time_format),
                hours,
                minutes
            )
        }
        set(value) {
            hours = value.split(":")[0].toInt()
            minutes = value.split(":")[1].toInt()
        }
}
