package app.attendance.report;

import au.com.dortelio.entity.ReportEntity;

import app.base.BasePresenter;

import yc.w_2;

public final class AttendancePresenter extends BasePresenter<AttendanceView> {
    /**
     * Gives "true" or "false" from isAttending, with " Casual" appended for casual bookings, for
     * example "true Casual".
     */
    public final String formatAttendance(final ReportEntity reportEntity) {
        final String value = String.valueOf(reportEntity.isAttending());
        if (reportEntity.isNorroTia()) {
            return w_2.l(value, " Casual");
        }
        return value;
    }
}
