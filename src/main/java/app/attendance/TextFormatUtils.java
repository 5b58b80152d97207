package app.attendance;

import android.widget.TextView;

import yc.w_2;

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
        w_2.e(result, messageName);
        textView.setText(result);
    }
}
