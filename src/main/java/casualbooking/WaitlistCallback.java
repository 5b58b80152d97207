/*
 * Handles the reply to a waitlist request. A response whose result equals the marker string shows
 * a notice dialog through DialogHelper, using the stored context. Any response, and any failure,
 * then hides the presenter's loading indicator. The presenter's view is read afresh at each use
 * and skipped when null.
 */
package casualbooking;

import android.content.Context;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class WaitlistCallback extends ApiCallback<BaseEntity> {

    /**
     * Kept for the whole call so the response can load the notice string and host the dialog.
     */
    public final Context context;
    public final CasualBookingPresenter presenter;

    public WaitlistCallback(Context context, CasualBookingPresenter casualBookingPresenter) {
        this.context = context;
        presenter = casualBookingPresenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Failures show nothing to the user, and a null view means nothing is hidden.
        CasualBookingView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Context context = this.context;
        BaseEntity baseEntity = response.body();
        // A null body yields a null result, which areEqual compares without throwing, so it simply
        // fails the match.
        String result = baseEntity == null ? null : baseEntity.getResult();
        // Only the result "added_to_waitlist" shows the notice dialog; a null body or any other
        // result just hides loading.
        if (Intrinsics.areEqual(result, "added_to_waitlist")) {
            DialogHelper.instance.showMessage(context, context.getString(R.string.you_will_be_notice_if_spot_made_avai));
        }
        // Loading is hidden on every response, after any dialog.
        CasualBookingView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }
}
