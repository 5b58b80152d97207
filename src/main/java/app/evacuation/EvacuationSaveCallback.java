/*
 * Reports the result of saving a drill record to the EvacuationPresenter's view, hiding progress
 * first on every outcome. Success requires a non-null body whose result is exactly "added"; a
 * network failure reports false.
 */
package app.evacuation;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to a submitted drill record: saved when the result is "added"; progress is hidden either way.
 */
public final class EvacuationSaveCallback extends ApiCallback<BaseEntity> {
    public final EvacuationPresenter presenter;

    public EvacuationSaveCallback(EvacuationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        super.onFailure(call, t);
        EvacuationView view = presenter.view;
        if (view != null) {
            view.hideProgress();
            view.onEvacuationSaved(false);
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        EvacuationView view = presenter.view;
        if (view != null) {
            view.hideProgress();
            // For example, a body whose result is "updated" and a null body from an error status
            // both pass false.
            view.onEvacuationSaved(response.body() != null && "added".equals(response.body().getResult()));
        }
    }
}
