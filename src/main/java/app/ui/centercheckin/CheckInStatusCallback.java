/*
 * Turns a server reply into a check-in state for the attached check-in screen. On a response it
 * reports checked in only when the body's result equals "checked_in", with the loaded flag false.
 * A null body or any other result counts as not checked in. On failure it runs ApiCallback's
 * handling and then only hides loading; every step skips a detached view.
 */
package app.ui.centercheckin;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInStatusCallback extends ApiCallback<BaseEntity> {
    public final CentreCheckInPresenter presenter;

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        super.onFailure(call, t);

        CentreCheckInView attachedView = presenter.view;

        if (attachedView != null) {
            attachedView.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // Without an attached view the state is dropped, but the loading step below still runs its
        // own check.
        CentreCheckInView attachedView = presenter.view;

        if (attachedView != null) {

            boolean checkedIn = false;

            BaseEntity body = response.body();

            if (body != null) {
                Intrinsics.checkNotNull(body);

                if (Intrinsics.areEqual(body.getResult(), "checked_in")) {
                    checkedIn = true;
                }
            }

            attachedView.onCheckedChanged(checkedIn, false);
        }

        CentreCheckInView attachedView2 = presenter.view;

        // Loading is hidden even when the body was null or the result unmatched.
        if (attachedView2 != null) {
            attachedView2.hideLoading();
        }
    }

    public CheckInStatusCallback(CentreCheckInPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
