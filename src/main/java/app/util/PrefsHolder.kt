package app.util

import android.content.Context
import android.content.SharedPreferences

/** The app's one SharedPreferences file, opened by MyApplication at start. */
object PrefsHolder {

    @JvmField
    var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    /** The feed's first slot is the header card (staff name and UV alert) unless the centre turns ads off. */
    @JvmStatic
    fun isHeaderEnabled(): Boolean = prefs?.getBoolean("PREF_CONFIG_FEATURE_ADS_OFF", false) != true

    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }
}
