/*
 * Contract for the attendance report screen, which receives the room list and the grouped weekly
 * report rows for each child.
 */
package app.attendance.report;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;

import java.util.List;

import app.base.BaseView;

public interface AttendanceView extends BaseView {
    void showRooms(List<RoomEntity> list);

    void showReports(List<ReportEntity> list);
}
