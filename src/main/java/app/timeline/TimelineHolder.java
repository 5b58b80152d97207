package app.timeline;

/**
 * Bundle keys of the timeline's saved fields: a field's code written in base 36 (code 0 is "0").
 */
public final class TimelineHolder {

    public static String getKey(int code) {
        return Integer.toString(code, Character.MAX_RADIX);
    }
}
