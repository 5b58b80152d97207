package norrotia;

import java.util.List;

import kn.b_2;
import kn.z_2;

import api.ApiCallback;

import yc.w_2;

/**
 * Raw ApiCallback, so the body is cast unchecked to the list type the view expects.
 */
public final class DayAvailabilityCallback extends ApiCallback {

    public final NorroTiaPresenter presenter;

    public DayAvailabilityCallback(NorroTiaPresenter norroTiaPresenter) {
        presenter = norroTiaPresenter;
    }

    @Override
    public void onFailure(b_2 call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        NorroTiaView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(b_2 call, z_2 response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        NorroTiaView view = presenter.view;
        if (view != null) {
            // The body is passed as-is, with no filtering or sorting.
            view.showDayAvailabilities((List) response.b);
        }
        NorroTiaView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
