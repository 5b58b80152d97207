package app.ui.centercheckin;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Only the result "now_on_duty" reports on duty. A null result or any other value reports off
 * duty.
 */
public final class DutyStatusCallback extends ApiCallback<BaseEntity> {
    public final CentreCheckInPresenter presenter;

    @Override
    public void a(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");

        super.a(call, t);

        CentreCheckInView centreCheckInView = presenter.view;

        if (centreCheckInView != null) {
            centreCheckInView.hideLoading();
        }
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");

        // Loading is hidden before the duty state is reported.
        CentreCheckInView castResponse = presenter.view;

        if (castResponse != null) {
            castResponse.hideLoading();
        }

        CentreCheckInView dutyView = presenter.view;

        if (dutyView != null) {
            w_2.d(response.b);
            boolean onDuty = false;

            if (response.b.getResult() != null) {
                w_2.d(response.b);
                if (w_2.a(response.b.getResult(), "now_on_duty")) {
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
