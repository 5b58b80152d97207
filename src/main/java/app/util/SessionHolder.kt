package app.util

/** Holds the signed-in user's session keys; log out and PIN mode clear them with setSession(null) (PIN mode keeps the centre). */
object SessionHolder {

    private val SESSION_KEYS = arrayOf(
        "pref_user_id", "pref_user_tkn", "pref_centre_id", "pref_centre_name", "pref_first_name",
        "pref_surname", "pref_email", "pref_password", "pref_user_type", "pref_staff_type", "pref_room_name"
    )

    @JvmStatic
    fun setSession(session: Any?) {
        if (session != null) return
        val editor = PrefsHolder.prefs?.edit() ?: return
        // PIN mode keeps the centre: the log-in then signs staff in by PIN at it.
        val pinMode = PrefsHolder.prefs?.getBoolean("pref_is_pin_mode_enabled", false) == true
        for (key in SESSION_KEYS) if (!(pinMode && key == "pref_centre_id")) editor.remove(key)
        editor.apply()
    }
}
