/*
 * Ends a report save request on the presenter's screen. A failure only hides the loading
 * indicator. Any answer from the server hides it and then calls onReportSaved, without looking at
 * the response.
 */
package app.attendance;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class ReportCallback implements Callback<BaseEntity> {

    public final ReportPresenter presenter;

    public ReportCallback(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The presenter's view is null while no screen is attached; each step is then skipped.
        final var view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        final var view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        // The view is read again instead of reusing the value from above, so each call has its own
        // null check.
        final var view2 = this.presenter.view;
        if (view2 != null) {
            view2.onReportSaved();
        }
    }
}
