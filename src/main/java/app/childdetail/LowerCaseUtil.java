/*
 * Lower-cases a string with a given locale after a null check on a separate locale argument, using
 * caller-supplied messages for both checks.
 */
package app.childdetail;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LowerCaseUtil {

    public static String toLowerCase(final Locale locale, final String localeMessage, final String value, final Locale targetLocale, final String resultMessage) {
        Intrinsics.checkNotNullExpressionValue(locale, localeMessage);
        // The null check covers locale, while targetLocale drives the conversion; a Turkish target
        // locale, for example, turns "I" into a dotless "ı".
        final String lowerCase = value.toLowerCase(targetLocale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, resultMessage);
        return lowerCase;
    }
}
