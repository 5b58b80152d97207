/*
 * Delivers a report-list request to the presenter's view. On success the response body is passed
 * to showReports as a list. On failure the base handling runs first, and then showReports receives
 * null. A null view means no screen is attached, and the result is dropped.
 */
package app.parentsignin;

import java.util.List;

import app.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class ReportListCallback extends ApiCallback {
    public final ReportPresenter presenter;

    @Override // api.ApiCallback
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        ReportView reportView = (ReportView) this.presenter.view;
        if (reportView != null) {
            // The view gets null on failure, so it must treat null as "no reports".
            reportView.showReports(null);
        }
    }

    @Override // api.ApiCallback
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ReportView reportView = (ReportView) this.presenter.view;
        if (reportView != null) {
            // The body may also be null for a response without content, which reaches the view the
            // same way as a failure.
            reportView.showReports((List) response.body());
        }
    }

    public ReportListCallback(ReportPresenter reportPresenter) {
        super();
        this.presenter = reportPresenter;
    }
}
