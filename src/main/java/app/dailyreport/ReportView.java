package app.dailyreport;

import au.com.dortelio.entity.ChildDetailEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The room's daily report: its rows (update keeps the adapter), the child's allergies, a submit of
 * every row for the chosen meal, and a reload.
 */
public interface ReportView extends BaseView {
    void submitReports();

    void showReports(List<ReportEntity> reports, boolean update);

    void onRoomsLoaded(boolean loaded);

    void showAllergies(ChildDetailEntity childDetailEntity);

    void onRefresh();
}
