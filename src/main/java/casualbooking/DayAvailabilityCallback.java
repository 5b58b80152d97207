/*
 * Passes a day-availability response to the presenter's view. On failure it only hides the loading
 * indicator. On a response it shows the body as a list, then hides loading. Each step checks that
 * presenter.view is not null.
 */
package casualbooking;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DayAvailabilityCallback extends ApiCallback {

    public final CasualBookingPresenter presenter;

    public DayAvailabilityCallback(CasualBookingPresenter casualBookingPresenter) {
        presenter = casualBookingPresenter;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        CasualBookingView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        CasualBookingView view = presenter.view;
        if (view != null) {
            // The body is cast to List unchecked and can be null for an unsuccessful HTTP
            // response, so showDayAvailabilities must accept null.
            view.showDayAvailabilities((List) response.body());
        }
        // The view is read again, so hideLoading is skipped if the view was cleared while the
        // availabilities were being shown.
        CasualBookingView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
