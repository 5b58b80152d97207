/*
 * Retrofit callback for loading notifications. A failure runs the base handling and then shows an
 * error in the view. A response body goes to ApiHelper.handleResponse together with a
 * NotificationListCallback, which parses the list and shows it. The refresh flag passes through
 * unchanged to that callback.
 */
package app.notification;

import android.app.Activity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiHelper;

import app.api.ApiCallback;

public final class NotificationCallback extends ApiCallback<ResponseBody> {
    public final Activity activity;
    public final NotificationPresenter presenter;
    public final boolean refresh;

    public NotificationCallback(Activity activity, NotificationPresenter notificationPresenter, boolean refresh) {
        this.activity = activity;
        this.presenter = notificationPresenter;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        super.onFailure(call, t);
        NotificationView view = (NotificationView) this.presenter.view;
        if (view != null) {
            view.showError();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ApiHelper.INSTANCE.handleResponse(this.activity, response.body(), new NotificationListCallback(this.presenter, this.refresh));
    }
}
