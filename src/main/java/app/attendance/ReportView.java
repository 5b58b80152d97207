/*
 * The screen that ReportCallback tells once a report save is answered.
 */
package app.attendance;

import app.base.BaseView;

public interface ReportView extends BaseView {
	void onReportSaved();
}
