/*
 * Formats args, cut or padded with nulls to count entries by Arrays.copyOf, using the given locale
 * and format.
 */
package app.runnable;

import java.util.Arrays;
import java.util.Locale;

public final class StringFormatter {

    public static String format(Object[] args, int count, Locale locale, String format, String expression) {
        return String.format(locale, format, Arrays.copyOf(args, count));
    }
}
