/*
 * Turns the server's reply to an excursion signing request into a signed or unsigned state on the
 * excursion view, then hides loading.
 */
package app.excursion;

import au.com.dortelio.entity.BaseEntity;

import app.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class ExcursionSignCallback extends ApiCallback<BaseEntity> {

    public final ExcursionPresenter presenter;
    /**
     * params[1] is passed to the view along with the state, so the array needs at least two
     * entries.
     */
    public final String[] params;

    public ExcursionSignCallback(ExcursionPresenter excursionPresenter, String[] strArr) {
        this.presenter = excursionPresenter;
        this.params = strArr;
    }

    @Override
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        BaseEntity baseEntity = (BaseEntity) apiResponse.body();
        // With no response body (an error status) the excursion counts as not signed.
        ExcursionView view = (ExcursionView) this.presenter.view;
        if (view != null) {
            // The excursion counts as signed only when the body's result equals "excursion_signed"
            // exactly.
            view.showSignedState(baseEntity != null && Intrinsics.areEqual(baseEntity.getResult(), "excursion_signed"), this.params[1]);
        }
        ExcursionView view2 = (ExcursionView) this.presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
