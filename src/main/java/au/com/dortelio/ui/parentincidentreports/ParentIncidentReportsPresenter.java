/*
 * Fetches incident reports for the attached view, sending the session's centre, user id and token
 * with each request. The filter goes into one of the last two request parameters, chosen by
 * byChild, and the other is sent empty. For example, byChild true with filter "c1" sends ("",
 * "c1"). Answers and failures reach the view only while it is attached.
 */
package au.com.dortelio.ui.parentincidentreports;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.base.BaseView;
import app.util.UserSession;

import au.com.dortelio.entity.InjuryEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the parent's incident reports: the one whose id is the filter (byChild: the reports of the
 * child whose id it is), or all of them when it is empty.
 */
public final class ParentIncidentReportsPresenter extends BasePresenter<ParentIncidentReportsPresenter.View> {

    public interface View extends BaseView {
        void showReports(List<InjuryEntity> reports);
    }

    /**
     * Set by the activity before load; read again on every call.
     */
    public boolean byChild;

    public void load(String filter) {
        if (view != null) view.showLoading();
        new ApiClientFactory().service.getIncidents(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), byChild ? "" : filter, byChild ? filter : "")
                .enqueue(new ApiCallback<List<InjuryEntity>>() {
                    @Override
                    public void onFailure(Call<List<InjuryEntity>> call, Throwable t) {
                        // The base callback's handling runs before loading is hidden.
                        super.onFailure(call, t);
                        if (view != null) view.hideLoading();
                    }

                    @Override
                    public void onResponse(Call<List<InjuryEntity>> call, Response<List<InjuryEntity>> response) {
                        if (view == null) return;
                        view.hideLoading();
                        // A null body, as from an error response, shows nothing, and the screen
                        // keeps no reports.
                        if (response.body() != null) view.showReports(response.body());
                    }
                });
    }
}
