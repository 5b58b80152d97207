package app.ui.centercheckin;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * checkedIn holds the state from before the request, so a confirmed toggle shows its inverse.
 */
public final class CheckInToggleCallback extends ApiCallback<BaseEntity> {
    public final boolean checkedIn;
    public final CentreCheckInPresenter presenter;

    @Override
    public void a(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");

        super.a(call, t);

        CentreCheckInView attachedView = presenter.view;

        if (attachedView != null) {
            attachedView.hideLoading();
        }
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");

        BaseEntity body = response.b;

        if (body != null) {
            w_2.d(body);

            // Only the result "logged" flips the shown state. Any other result, or a null body,
            // leaves the state as it was.
            if (w_2.a(body.getResult(), "logged")) {

                CentreCheckInView attachedView = presenter.view;

                if (attachedView != null) {
                    attachedView.onCheckedChanged(!checkedIn, true);
                }
            }
        }

        // Loading is hidden on every successful response, whether or not the state changed.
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
