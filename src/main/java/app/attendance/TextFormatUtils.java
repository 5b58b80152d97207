package app.attendance;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Formats a string with placeholders and sets it to a TextView.
 */
public final class TextFormatUtils {

    public static void setFormattedText(
        Object[] args, int count,
        String format,
        String messageName,
        TextView textView
    ) {

        // Only the first count args are used. A count above args.length pads with nulls, which %s
        // prints as "null".
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, messageName);
        textView.setText(result);
    }
}
