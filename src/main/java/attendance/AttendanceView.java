/*
 * Callbacks that the attendance presenter and its response handlers invoke. The loading and
 * message methods used alongside them are inherited from BaseView.
 */
package attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.List;

import app.base.BaseView;

public interface AttendanceView extends BaseView {
    void onAttendanceSaved(BaseEntity baseEntity);

    void onAttendanceUpdated(boolean updated);

    void onNonAttendanceRecorded();

    void onRecordResult(boolean recorded);

    void onRevertSuccess();

    void showPendingReports(List<ReportEntity> list);

    void showReports(List<ReportEntity> list, boolean flag);
}
