/*
 * Handles the reply to a signature update request. On confirmed success it stores the new
 * signature on the report, then tells the presenter's current view whether the update worked. A
 * failed call always reports false.
 */
package childupcomingdays;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureUpdateCallback extends ApiCallback<BaseEntity> {

    public final ReportEntity report;
    public final String signature;
    public final UpcomingDaysPresenter presenter;

    public SignatureUpdateCallback(ReportEntity report, String locationUrl,
            UpcomingDaysPresenter presenter) {
        this.report = report;
        this.signature = locationUrl;
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        UpcomingDaysView view = presenter.view;
        if (view != null) {
            view.showSignatureResult(false);
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Success needs a non-null body whose result equals "attendance_updated". A missing body
        // or any other result counts as failure.
        boolean result = (response.body() != null && response.body().getResult() != null &&
                Intrinsics.areEqual(response.body().getResult(), "attendance_updated"));

        //if request is success
        if (result) {
            // The report changes only after the server confirms, so a failed request leaves the
            // signature as it was.
            report.setSignatureIn(signature);
        }

        //update view
        UpcomingDaysView view = presenter.view;
        if (view != null) {
            view.showSignatureResult(result);
        }
    }
}
