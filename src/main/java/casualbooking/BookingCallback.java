/*
 * Reports the outcome of a booking request to the presenter's view. On failure it only hides the
 * loading indicator. On a response it shows the body's result text, then hides loading. Each step
 * reads presenter.view again and skips the view when it is null, so a callback that arrives after
 * the view is gone does nothing.
 */
package casualbooking;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class BookingCallback extends ApiCallback<BaseEntity> {

    public final CasualBookingPresenter presenter;

    public BookingCallback(CasualBookingPresenter casualBookingPresenter) {
        presenter = casualBookingPresenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        CasualBookingView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        CasualBookingView view = presenter.view;
        if (view != null) {
            // Retrofit gives a null body for unsuccessful HTTP responses, so both a missing body
            // and a missing result end up showing the empty string.
            BaseEntity body = response.body();
            String result = "";
            if (body != null) {
                String s = body.getResult();
                if (s != null)
                    result = s;
            }
            view.showBookingResult(result);
        }
        // This re-reads the field rather than reusing view, so if showBookingResult clears the
        // presenter's view, hideLoading is skipped.
        CasualBookingView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
