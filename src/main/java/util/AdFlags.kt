package util

import app.util.PrefsHolder

/** Whether the feed's first slot holds the header card: the same flag as PrefsHolder.isHeaderEnabled. */
object AdFlags {

    @JvmStatic
    fun isAdsEnabled(): Boolean = PrefsHolder.isHeaderEnabled()
}
