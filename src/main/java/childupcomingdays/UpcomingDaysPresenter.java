package childupcomingdays;

import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.UserSession;

/**
 * Holds the view the callbacks report to; callbacks treat it as possibly null.
 */
public final class UpcomingDaysPresenter extends BasePresenter<UpcomingDaysView> {

    public static final int PAGE_SIZE = 20;

    /** Loads a page of the child's upcoming or previous ("upcoming" / "previous") days. */
    public final void loadReports(String childId, String type, int page) {
        new ApiClientFactory().service.getChildAttendance(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(),
                childId, type, PAGE_SIZE, page * PAGE_SIZE).enqueue(new ReportsCallback(this, page));
    }
}
