/*
 * Contract that notification presenters and consumers call on the screen; positions index the
 * shown list, and refresh comes from the load that produced it.
 */
package app.notification;

import au.com.dortelio.entity.NotificationEntity;

import java.util.List;

import app.base.BaseView;

public interface NotificationView extends BaseView {
    void onNotificationDeleted(int position);

    void onNotificationRead(int position);

    void showNotifications(List<NotificationEntity> list, boolean refresh);

    void loadNotifications(boolean isSwipeLayout);

    void showMarkAllDialog();
}
