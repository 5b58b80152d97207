/*
 * Parses the notification list JSON handed back through ApiHelper and passes it to the presenter's
 * view with the refresh flag. When success is false nothing happens. When parsing throws, the view
 * receives null instead of a list.
 */
package app.notification;

import au.com.dortelio.entity.NotificationEntity;

import com.google.gson.Gson;

import java.util.List;

import app.util.ApiHelper;

public final class NotificationListCallback implements ApiHelper.ApiCallback {
    public final NotificationPresenter presenter;
    public final boolean refresh;

    public NotificationListCallback(NotificationPresenter notificationPresenter, boolean refresh) {
        this.presenter = notificationPresenter;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean success, String str) {
        if (success) {
            try {
                // Gson needs the TypeToken to keep the element type of the generic list.
                List<NotificationEntity> list = (List) new Gson().fromJson(str, new NotificationListTypeToken().getType());
                NotificationView view = (NotificationView) this.presenter.view;
                if (view != null) {
                    view.showNotifications(list, this.refresh);
                }
            } catch (Exception e) {
                NotificationView view = (NotificationView) this.presenter.view;
                if (view != null) {
                    view.showNotifications(null, this.refresh);
                }
            }
        }
    }
}
