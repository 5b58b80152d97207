/*
 * Posts a batch of daily reports, wrapped as an object holding a "reports" array, and moves the
 * attached ReportView through loading and then either an error or a success. A response counts as
 * success only when its body's result is exactly "recorded"; then a confirmation message shows
 * and, when refresh is set, the view reloads. The view may detach while the request is in flight,
 * so every callback checks it for null before using it.
 */
package app.dailyreport;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.base.BasePresenter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the daily reports. With refresh the list is loaded again once they are recorded.
 */
public final class CameraPresenter extends BasePresenter<ReportView> {

    public final void sendReports(JsonArray reports, boolean refresh) {
        if (view != null) {
            view.showLoading();
        }
        JsonObject body = new JsonObject();
        body.add("reports", reports);
        // enqueue returns at once, and the callbacks below run later when the request finishes.
        new ApiClientFactory().service.sendReports(body).enqueue(new ApiCallback<BaseEntity>() {
            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // The base callback's failure handling runs before the view is told anything.
                super.onFailure(call, t);
                if (view != null) {
                    view.hideLoading();
                    view.showError();
                }
            }

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                BaseEntity result = response.body();
                // A null body, as Retrofit gives for an error status, or any other result string
                // counts as an error.
                if (result == null || !"recorded".equals(result.getResult())) {
                    view.showError();
                    return;
                }
                view.showMessage(R.string.msg_daily_report_recorded);
                if (refresh) {
                    view.onRefresh();
                }
            }
        });
    }
}
