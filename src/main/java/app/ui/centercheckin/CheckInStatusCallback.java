package app.ui.centercheckin;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Only the result "checked_in" counts as checked in. A null body or any other result shows the
 * user as checked out.
 */
public final class CheckInStatusCallback extends ApiCallback<BaseEntity> {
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

        CentreCheckInView attachedView = presenter.view;

        if (attachedView != null) {

            boolean checkedIn = false;

            BaseEntity body = response.b;

            if (body != null) {
                w_2.d(body);

                if (w_2.a(body.getResult(), "checked_in")) {
                    checkedIn = true;
                }
            }

            // This passes loaded = false because it reports fetched state, not a confirmed toggle.
            attachedView.onCheckedChanged(checkedIn, false);
        }

        // Loading is hidden whether or not a body arrived.
        CentreCheckInView attachedView2 = presenter.view;

        if (attachedView2 != null) {
            attachedView2.hideLoading();
        }
    }

    public CheckInStatusCallback(CentreCheckInPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
