/*
 * Writes a warning to Logcat made of the message followed by the integer value.
 */
package app.ui;

import android.util.Log;

public final class LogUtil {
    /**
     * capacity only sizes the builder up front.
     */
    public static void logWarning(int capacity, String message, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
    }
}
