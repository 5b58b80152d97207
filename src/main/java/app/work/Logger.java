/*
 * Shared logger for the work code. getInstance lazily creates a Logcat-backed logger at level 3,
 * and tagWithPrefix builds tags that start with WM-. Each LogcatLogger method writes only when the
 * configured level is at or below that method's Android priority, and it attaches only the first
 * throwable.
 */
package app.work;

import android.util.Log;

public abstract class Logger {
    /**
     * Public and mutable, so it can be replaced at any time; getInstance fills it only when it is
     * null.
     */
    public static Logger instance;

    /**
     * synchronized so that two first callers cannot each create a logger.
     */
    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new LogcatLogger(3);
        }

        return instance;
    }

    /**
     * Keeps at most 20 characters of the tag after the 3-character prefix, so a result is at most
     * 23 characters, the builder's capacity; e.g. a 25-character tag gives WM- plus its first 20
     * characters.
     */
    public static String tagWithPrefix(String tag) {
        int length = tag.length();
        StringBuilder builder = new StringBuilder(23).append("WM-");
        String trimmed = tag;
        int maxLength = 20;
        if (length >= maxLength) {
            trimmed = tag.substring(0, maxLength);
        }

        return builder.append(trimmed).toString();
    }

    public abstract void verbose(final String tag, final String msg, final Throwable... throwables);

    public abstract void error(final String tag, final String msg, final Throwable... throwables);

    public abstract void info(final String tag, final String msg, final Throwable... throwables);

    public abstract void warning(final String tag, final String msg, final Throwable... throwables);

    public static class LogcatLogger extends Logger {

        /**
         * Compared with the android.util.Log priorities 3 DEBUG, 4 INFO, 5 WARN and 6 ERROR; e.g.
         * level 5 suppresses verbose and info but lets warning and error through.
         */
        public int mLoggingLevel;

        public LogcatLogger(int loggingLevel) {
            mLoggingLevel = loggingLevel;
        }

        @Override
        public void verbose(String tag, String msg, Throwable... throwables) {
            // verbose writes with Log.d and is gated at the DEBUG level, so the default level 3
            // lets it through.
            if (mLoggingLevel <= 3) {
                // Any throwables after the first are dropped.
                if (throwables.length >= 1) {
                    Log.d(tag, msg, throwables[0]);
                } else {
                    Log.d(tag, msg);
                }

            }
        }

        @Override
        public void error(String tag, String msg, Throwable... throwables) {
            if (mLoggingLevel <= 6) {
                if (throwables.length >= 1) {
                    Log.e(tag, msg, throwables[0]);
                } else {
                    Log.e(tag, msg);
                }

            }
        }

        @Override
        public void info(String tag, String msg, Throwable... throwables) {
            if (mLoggingLevel <= 4) {
                if (throwables.length >= 1) {
                    Log.i(tag, msg, throwables[0]);
                } else {
                    Log.i(tag, msg);
                }

            }
        }

        @Override
        public void warning(String tag, String msg, Throwable... throwables) {
            if (mLoggingLevel <= 5) {
                if (throwables.length >= 1) {
                    Log.w(tag, msg, throwables[0]);
                } else {
                    Log.w(tag, msg);
                }

            }
        }
    }
}
