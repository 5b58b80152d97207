package app.attendance;

/** Text helpers of the checklist rows. */
public final class StringUtils {

    /** The part of text from begin up to end + add (the trimmed answer: begin..end inclusive with add 1). */
    public static String substring(int end, int add, String text, int begin) {
        return text.substring(begin, end + add);
    }
}
