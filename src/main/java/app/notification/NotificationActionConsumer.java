/*
 * Success handler for requests on a single notification. It holds the list position of the
 * affected item. On a response it tells the presenter's current view to remove that item (action
 * 0) or show it as read (any other action).
 */
package app.notification;

import au.com.dortelio.entity.BaseEntity;

import io.reactivex.functions.Consumer;

public final class NotificationActionConsumer implements Consumer {
    public final int action;
    public final NotificationPresenter presenter;
    public final int position;

    public NotificationActionConsumer(NotificationPresenter notificationPresenter, int position, int action) {
        this.action = action;
        this.presenter = notificationPresenter;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                // The position is fixed when the consumer is built, so it refers to the item's
                // index at request time.
                int position = this.position;
                BaseEntity entity = (BaseEntity) obj;
                NotificationView view = (NotificationView) this.presenter.view;
                if (view != null) {
                    view.onNotificationDeleted(position);
                }
                return;
            }
            default: {
                int position = this.position;
                BaseEntity entity = (BaseEntity) obj;
                NotificationView view = (NotificationView) this.presenter.view;
                if (view != null) {
                    view.onNotificationRead(position);
                }
                return;
            }
        }
    }
}
