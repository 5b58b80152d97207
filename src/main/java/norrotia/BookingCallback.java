package norrotia;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import api.ApiCallback;

import yc.w_2;

public final class BookingCallback extends ApiCallback<BaseEntity> {

    public final NorroTiaPresenter presenter;

    public BookingCallback(NorroTiaPresenter norroTiaPresenter) {
        presenter = norroTiaPresenter;
    }

    @Override
    public void onFailure(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        NorroTiaView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        // A null body or a null result is passed as an empty string, so showBookingResult never
        // receives null from here.
        NorroTiaView view = presenter.view;
        if (view != null) {
            BaseEntity body = response.b;
            String result = "";
            if (body != null) {
                String s = body.getResult();
                if (s != null)
                    result = s;
            }
            view.showBookingResult(result);
        }
        // Loading is hidden after the result is shown, on every response.
        NorroTiaView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
