/*
 * Turns a report's attending flag into the text for one weekday cell of the weekly grid.
 */
package app.attendance.report;

import au.com.dortelio.entity.ReportEntity;

import app.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class AttendancePresenter extends BasePresenter<AttendanceView> {
    public final String formatAttendance(final ReportEntity reportEntity) {
        final String value = String.valueOf(reportEntity.isAttending());
        if (reportEntity.isNorroTia()) {
            // When isNorroTia is set, a true flag becomes "true Casual".
            return Intrinsics.stringPlus(value, " Casual");
        }
        return value;
    }
}
