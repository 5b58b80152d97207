/*
 * Callbacks through which a presenter hands the screen entities: a list of items, one report, or
 * several reports.
 */
package app.parentsignin;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.List;

import app.base.BaseView;

public interface ReportView extends BaseView {
    void showItems(List<? extends BaseEntity> items);

    void showReport(BaseEntity report);

    void showReports(List<ReportEntity> reports);
}
