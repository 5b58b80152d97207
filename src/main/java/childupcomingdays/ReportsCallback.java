/*
 * Passes the outcome of a reports request to the presenter's current view: the received list, or
 * null on failure. It also passes a flag that is true for any page after the first. When the view
 * is null, nothing is shown.
 */
package childupcomingdays;

import app.api.ApiCallback;

import au.com.dortelio.entity.ReportEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class ReportsCallback extends ApiCallback {

    public final UpcomingDaysPresenter presenter;
    public final int                   page;

    public ReportsCallback(UpcomingDaysPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        UpcomingDaysView view = presenter.view;
        if (view != null) {
            // A null list tells the view the request failed. page > 0 marks a later page: page 0
            // gives false, page 2 gives true.
            view.showReports(null, page > 0);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        UpcomingDaysView view = presenter.view;
        if (view != null) {
            view.showReports(((List<ReportEntity>) response.body()), page > 0);
        }
    }
}
