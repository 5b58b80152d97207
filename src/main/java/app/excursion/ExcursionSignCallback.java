package app.excursion;

import au.com.dortelio.entity.BaseEntity;

import app.service.ApiCallback;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Handles the sign request response and passes the signed state to the view.
 */
public final class ExcursionSignCallback extends ApiCallback<BaseEntity> {

    public final ExcursionPresenter presenter;
    /**
     * params must hold at least two entries, because index 1 is passed to the view.
     */
    public final String[] params;

    public ExcursionSignCallback(ExcursionPresenter excursionPresenter, String[] strArr) {
        this.presenter = excursionPresenter;
        this.params = strArr;
    }

    @Override
    public void b(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
        BaseEntity baseEntity = (BaseEntity) apiResponse.b;
        // With no response body, neither the view update nor hideLoading runs.
        if (baseEntity != null) {
            ExcursionView view = (ExcursionView) this.presenter.view;
            if (view != null) {
                w_2.d(baseEntity);
                view.showSignedState(w_2.a(baseEntity.getResult(), "excursion_signed"), this.params[1]);
            }
            ExcursionView view2 = (ExcursionView) this.presenter.view;
            if (view2 != null) {
                view2.hideLoading();
            }
        }
    }
}
