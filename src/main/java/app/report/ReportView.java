/*
 * View contract for the report screen: it receives the flattened report rows and the room list,
 * and inherits the loading methods of BaseView.
 */
package app.report;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;

import java.util.List;

import app.base.BaseView;

public interface ReportView extends BaseView {
    void showReports(List<ReportEntity> list);

    void showRooms(List<RoomEntity> list);
}
