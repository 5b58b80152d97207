/*
 * Handles the sytalio change popup request. On failure, the base ApiCallback handling runs first
 * and then loading is hidden. On a response, loading is hidden first, and only a non-null body has
 * its change list passed to showSytalioChanges. A response with no body therefore only hides the
 * loading indicator.
 */
package app.nappy;

import au.com.dortelio.entity.SytalioChangePopupEntity;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

/**
 * Passes the sytalio change history from the popup payload to the view.
 */
public final class SytalioChangeCallback extends ApiCallback<SytalioChangePopupEntity> {
    public final SytalioChangePresenter presenter;

    public SytalioChangeCallback(SytalioChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<SytalioChangePopupEntity> call, Throwable t) {
        super.onFailure(call, t);
        SytalioView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<SytalioChangePopupEntity> call, Response<SytalioChangePopupEntity> response) {
        // Loading is hidden before the body is read, so it goes away even when there is nothing to
        // show.
        SytalioView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        SytalioChangePopupEntity data = (SytalioChangePopupEntity) response.body();
        if (data != null) {
            SytalioView view2 = presenter.view;
            if (view2 != null) {
                // Both view calls re-read presenter.view, so either call is skipped when that
                // field is null at that moment.
                view2.showSytalioChanges(data.getSytalioChanges());
            }
        }
    }
}
