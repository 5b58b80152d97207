/*
 * Delivers the result of a report list request to the CameraPresenter's view, passing the refresh
 * flag fixed at construction through to showReports. A null body is replaced with an empty list,
 * so showReports never receives null. On failure the view gets an empty list followed by an error.
 */
package app.dailyreport;

import au.com.dortelio.entity.ReportEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The room's reports: shown, with refresh as the update flag of showReports; a failure shows an
 * empty list.
 */
public final class ReportCallback implements Callback<List<ReportEntity>> {
    public final CameraPresenter presenter;
    public final boolean refresh;

    public ReportCallback(CameraPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Call<List<ReportEntity>> call, Response<List<ReportEntity>> response) {
        if (presenter.view != null) {
            // A null body, for example from an error status, shows an empty list without any error
            // message.
            presenter.view.showReports(response.body() != null ? response.body() : new ArrayList<>(), refresh);
        }
    }

    @Override
    public void onFailure(Call<List<ReportEntity>> call, Throwable t) {
        if (presenter.view != null) {
            presenter.view.showReports(new ArrayList<>(), refresh);
            presenter.view.showError();
        }
    }
}
