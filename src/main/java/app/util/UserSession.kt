package app.util

/** The signed-in user, read from the pref keys written at log-in. */
object UserSession {

    private fun read(key: String): String = PrefsHolder.prefs?.getString(key, "") ?: ""

    @JvmStatic
    fun getUserId(): String = read("pref_user_id")

    @JvmStatic
    fun getToken(): String = read("pref_user_tkn")

    @JvmStatic
    fun getCentreId(): String = read("pref_centre_id")

    @JvmStatic
    fun getCentreName(): String = read("pref_centre_name")

    @JvmStatic
    fun getFirstName(): String = read("pref_first_name")

    @JvmStatic
    fun getSurname(): String = read("pref_surname")

    @JvmStatic
    fun getEmail(): String = read("pref_email")

    @JvmStatic
    fun getPassword(): String = read("pref_password")

    @JvmStatic
    fun getUserType(): String = read("pref_user_type")

    @JvmStatic
    fun getRoomName(): String = read("pref_room_name")

    /** First name, a space, then surname, as the sign-in forms send it. */
    @JvmStatic
    fun getUserName(): String = getFirstName() + " " + getSurname()

    // The same values under the names that staff and parent screens call them by.
    @JvmStatic
    fun getStaffId(): String = getUserId()

    @JvmStatic
    fun getStaffName(): String = getUserName()

    @JvmStatic
    fun getParentName(): String = getUserName()

    @JvmStatic
    fun getCentre(): String = getCentreName()
}
