/*
 * Finishes the check-in or checkout toggle posted by CentreCheckInClickListener. Only a body whose
 * result is "logged" updates the view, reporting the inverse of the state held when the request
 * was sent, with the loaded flag true. A null body or any other result leaves the shown state as
 * it was. Loading is hidden after every response and after any failure, once ApiCallback's
 * handling runs.
 */
package app.ui.centercheckin;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInToggleCallback extends ApiCallback<BaseEntity> {
    /**
     * State before the toggle: true, so a checkout was sent, and success becomes
     * onCheckedChanged(false, true).
     */
    public final boolean checkedIn;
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

        BaseEntity body = response.body();

        if (body != null) {
            Intrinsics.checkNotNull(body);

            // Any other result means the server did not record the change, so the view keeps its
            // state.
            if (Intrinsics.areEqual(body.getResult(), "logged")) {

                CentreCheckInView attachedView = presenter.view;

                if (attachedView != null) {
                    attachedView.onCheckedChanged(!checkedIn, true);
                }
            }
        }

        CentreCheckInView attachedView2 = presenter.view;

        if (attachedView2 != null) {
            attachedView2.hideLoading();
        }
    }

    public CheckInToggleCallback(CentreCheckInPresenter presenter, boolean checkedIn) {
        super();
        this.presenter = presenter;
        this.checkedIn = checkedIn;
    }
}
