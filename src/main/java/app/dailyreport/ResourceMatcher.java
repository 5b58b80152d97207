package app.dailyreport;

public final class ResourceMatcher {
    /**
     * Resolves resId through the adapter's context before handing it, with value and ignoreCase,
     * to StringsKt.equals.
     */
    public static boolean matchesResource(DailyReportAdapter adapter, int resId, String value, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(value, adapter.getContext().getString(resId), ignoreCase);
    }
}
