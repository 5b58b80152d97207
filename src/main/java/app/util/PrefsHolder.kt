package app.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject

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

    /**
     * The centre's settings from the sign-in answer, stored under their keys (PREF_CONFIG_*) in
     * place of the ones stored before: a true/false as a boolean, a number as an int, else text.
     */
    @JvmStatic
    fun putSettings(settings: JsonObject?) {
        val editor = prefs?.edit() ?: return
        for (key in prefs!!.all.keys) if (key.startsWith("PREF_CONFIG_", ignoreCase = true)) editor.remove(key)
        for ((key, value) in settings?.entrySet().orEmpty()) {
            val primitive = value.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: continue
            when {
                primitive.isBoolean -> editor.putBoolean(key, primitive.asBoolean)
                primitive.isNumber -> editor.putInt(key, primitive.asInt)
                else -> editor.putString(key, primitive.asString)
            }
        }
        editor.apply()
    }
}
