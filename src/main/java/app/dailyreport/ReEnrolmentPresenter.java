/*
 * Receives a child's detail response on behalf of a CameraPresenter and passes it to that
 * presenter's current view, hiding the loading indicator on both success and failure. The view is
 * read when the callback runs, so a view that has detached by then is skipped.
 */
package app.dailyreport;

import au.com.dortelio.entity.ChildDetailEntity;

import app.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The child's detail for today, whose allergies the daily report shows.
 */
public final class ReEnrolmentPresenter extends ApiCallback<ChildDetailEntity> {
    public final CameraPresenter presenter;

    public ReEnrolmentPresenter(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ChildDetailEntity> call, Throwable t) {
        super.onFailure(call, t);
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<ChildDetailEntity> call, Response<ChildDetailEntity> response) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            // The body can be null for an error status and is passed on unchanged.
            presenter.view.showAllergies(response.body());
        }
    }
}
