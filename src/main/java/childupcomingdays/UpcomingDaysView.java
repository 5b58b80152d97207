/*
 * Screen callbacks: a page of reports with its load-more flag, and the signature outcome.
 */
package childupcomingdays;

import au.com.dortelio.entity.ReportEntity;

import java.util.List;

import app.base.BaseView;

public interface UpcomingDaysView extends BaseView {

    void showReports(List<ReportEntity> reports, boolean isLoadMore);

    void showSignatureResult(boolean result);
}
