/*
 * Answers which optional features and meal columns the centre has turned on. Each method reads one
 * boolean key through isOn from the shared preferences that PrefsHolder.init opens and
 * PrefsHolder.putSettings refills at sign-in.
 */
package app.util

/** The centre's feature switches (PREF_CONFIG_* booleans, off unless set). */
object FeatureFlags {

    /**
     * Returns false both when the key is absent and when PrefsHolder.init has not yet run, so a
     * flag read before start-up reads as off.
     */
    private fun isOn(preName: String): Boolean = PrefsHolder.prefs?.getBoolean(preName, false) ?: false

    @JvmStatic
    fun isLoyaltyEnabled(): Boolean = isOn("PREF_CONFIG_FEATURE_LOYALTY")

    @JvmStatic
    fun isFormsEnabled(): Boolean = isOn("PREF_CONFIG_FEATURE_FORMS")

    @JvmStatic
    fun isExcursionsEnabled(): Boolean = isOn("PREF_CONFIG_FEATURE_EXCURSIONS")

    @JvmStatic
    fun hasBottle(): Boolean = isOn("PREF_CONFIG_BOTTLE_FEATURE")

    @JvmStatic
    fun hasMilk(): Boolean = isOn("PREF_CONFIG_SHOW_MILK")

    @JvmStatic
    fun hasBreakfast(): Boolean = isOn("PREF_CONFIG_SHOW_BREAKFAST")

    @JvmStatic
    fun hasWater(): Boolean = isOn("PREF_CONFIG_SHOW_WATER")

    @JvmStatic
    fun hasLunch2(): Boolean = isOn("PREF_CONFIG_SHOW_LUNCH_2")

    @JvmStatic
    fun hasLateSnack(): Boolean = isOn("PREF_CONFIG_SHOW_LATE_SNACK")

    @JvmStatic
    fun hasMorningTea(): Boolean = isOn("PREF_CONFIG_SHOW_MORNING_TEA")

    @JvmStatic
    fun hasAfternoonTea(): Boolean = isOn("PREF_CONFIG_SHOW_AFTERNOON_TEA")

    @JvmStatic
    fun hasDinner(): Boolean = isOn("PREF_CONFIG_SHOW_DINNER")
}
