package au.com.dortelio.entity;

import java.util.Arrays;

/** String.format over the first count args. */
public final class FormatUtils {

    public static String format(Object[] args, int count, String format, String messageName) {
        return String.format(format, Arrays.copyOf(args, count));
    }
}
