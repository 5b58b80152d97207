/*
 * Sends the parent sign-in screen's API calls and passes their results to the attached view.
 * ReportDetailCallback, which ParentSignInUploadCallback creates for each sign request, hides
 * progress and hands over the result. Each step checks the view for null before using it.
 */
package app.parentsignin;

import au.com.dortelio.entity.BaseEntity;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.util.UserSession;
import app.base.BasePresenter;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class ReportPresenter extends BasePresenter<ReportView> {

    /** Loads the signed-in parent's children, to sign in or out. */
    public final void loadChildren() {
        // The request is keyed by the session's centre id, user id and token, and
        // ReportListCallback receives its result along with this presenter.
        new ApiClientFactory().service.getParentChildReports(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new ReportListCallback(this));
    }

    public final class ReportDetailCallback extends ApiCallback<BaseEntity> {
        @Override // api.ApiCallback
        public void onFailure(Call<BaseEntity> call, Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // The base class handles the failure first; only then is progress hidden, and no
            // report is shown.
            super.onFailure(call, t);
            ReportView reportView = (ReportView) ReportPresenter.this.view;
            if (reportView != null) {
                reportView.hideProgress();
            }
        }

        @Override // api.ApiCallback
        public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            ReportView reportView = (ReportView) ReportPresenter.this.view;
            if (reportView != null) {
                reportView.hideProgress();
            }
            ReportView reportView2 = (ReportView) ReportPresenter.this.view;
            if (reportView2 != null) {
                // The body can be null for a non-success response, and showReport receives it as
                // it is.
                reportView2.showReport(response.body());
            }
        }
    }
}
