package app.preview;

public final class TextJoiner {
    /**
     * Appends the four strings in argument order. Capacity only presizes the builder.
     */
    public static StringBuilder buildString(int capacity, String x3, String x2, String x1, String x0) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(x3);
        sb.append(x2);
        sb.append(x1);
        sb.append(x0);
        return sb;
    }

    /** A builder holding the two strings, for the caller to append to. */
    public static StringBuilder start(String x1, String x0) {
        return new StringBuilder(x1).append(x0);
    }
}
