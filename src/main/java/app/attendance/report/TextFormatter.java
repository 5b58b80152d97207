/*
 * Formats text and puts it into a CustomTextView.
 */
package app.attendance.report;

import au.com.dortelio.ui.view.CustomTextView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TextFormatter {
    public static void setFormattedText(final Object[] args, final int count, final String format, final String expression, final CustomTextView customTextView) {
        // Only the first count arguments are used. A count above args.length pads the array with
        // nulls, which print as "null".
        final String text = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(text, expression);
        customTextView.setText(text);
    }
}
