package app.attendance;

import app.dailyreport.DailyReportAdapter;
import app.dailyreport.ResourceMatcher;

/**
 * Whether the adapter's report type is the text of the string resource (case counts).
 */
public final class ReportTypeMatcher {
    public static boolean matches(DailyReportAdapter adapter, int resId, String type) {
        return ResourceMatcher.matchesResource(adapter, resId, type, false);
    }
}
