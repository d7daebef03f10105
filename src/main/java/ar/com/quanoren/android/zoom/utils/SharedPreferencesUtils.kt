/*
 * Process-wide wrapper over one private SharedPreferences file named by the configuration. Each
 * store call writes one key and commits with apply, which updates memory at once and writes to
 * disk asynchronously. Getters return the stored value or the caller's default.
 */
package ar.com.quanoren.android.zoom.utils

import android.content.Context
import android.content.SharedPreferences

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.ZoomApplication

object SharedPreferencesUtils {

    /**
     * Opened on first access to the object, so ZoomApplication.instance must be set before any
     * call here.
     */
    private val APP_SHARED_PREFERENCES: SharedPreferences =
        ZoomApplication.instance.getSharedPreferences(BaseConfiguration.SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE)

    fun storeString(key: String, value: String) {
        APP_SHARED_PREFERENCES.edit()
            .putString(key, value)
            .apply()
    }

    fun storeInt(key: String, value: Int) {
        APP_SHARED_PREFERENCES.edit()
            .putInt(key, value)
            .apply()
    }

    fun storeFloat(key: String, value: Float) {
        APP_SHARED_PREFERENCES.edit()
            .putFloat(key, value).apply()
    }

    fun storeBoolean(key: String, value: Boolean) {
        APP_SHARED_PREFERENCES.edit()
            .putBoolean(key, value)
            .apply()
    }

    fun storeLong(key: String, value: Long) {
        APP_SHARED_PREFERENCES.edit()
            .putLong(key, value)
            .apply()
    }

    fun getString(key: String, defValue: String): String = APP_SHARED_PREFERENCES.getString(key, defValue)

    /**
     * The nullable default is forced with !!, so passing null throws NullPointerException even
     * when the key exists.
     */
    fun getInt(key: String, defValue: Int?): Int = APP_SHARED_PREFERENCES.getInt(key, defValue!!)

    fun getFloat(key: String, defValue: Float?): Float = APP_SHARED_PREFERENCES.getFloat(key, defValue!!)

    fun getBoolean(key: String, defValue: Boolean?): Boolean = APP_SHARED_PREFERENCES.getBoolean(key, defValue!!)

    fun getLong(key: String, defValue: Long?): Long = APP_SHARED_PREFERENCES.getLong(key, defValue!!)

    fun clearKey(key: String) {
        APP_SHARED_PREFERENCES.edit().remove(key).apply()
    }

    fun keyExists(key: String): Boolean = APP_SHARED_PREFERENCES.contains(key)
}
