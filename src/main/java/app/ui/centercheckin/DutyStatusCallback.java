/*
 * Reports the responsible person's duty state after the sign-in call started by
 * SignatureUploadCallback. On a response loading is hidden first. Then onDutyChanged gets true
 * only when the result is "now_on_duty"; a null body or null result gives false. On failure only
 * loading is hidden, after ApiCallback's handling.
 */
package app.ui.centercheckin;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class DutyStatusCallback extends ApiCallback<BaseEntity> {
    public final CentreCheckInPresenter presenter;

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        super.onFailure(call, t);

        CentreCheckInView centreCheckInView = presenter.view;

        if (centreCheckInView != null) {
            centreCheckInView.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        CentreCheckInView castResponse = presenter.view;

        if (castResponse != null) {
            castResponse.hideLoading();
        }

        // The view is checked again here, so a detached view gets neither the loading change nor
        // the duty change.
        CentreCheckInView dutyView = presenter.view;

        if (dutyView != null) {
            BaseEntity body = response.body();
            boolean onDuty = false;

            if (body != null && body.getResult() != null) {
                if (Intrinsics.areEqual(body.getResult(), "now_on_duty")) {
                    onDuty = true;
                }
            }
            dutyView.onDutyChanged(onDuty);
        }
    }

    public DutyStatusCallback(CentreCheckInPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
