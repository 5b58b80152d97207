/*
 * Error handler for notification requests. Both action branches do the same thing: they ask the
 * presenter's current view, when present, to show an error. The Throwable is cast but not
 * inspected. markAsRead builds it with action 1.
 */
package app.notification;

import io.reactivex.functions.Consumer;

public final class NotificationPresenterErrorConsumer implements Consumer {
    public final int action;
    public final NotificationPresenter presenter;

    public NotificationPresenterErrorConsumer(NotificationPresenter notificationPresenter, int action) {
        this.action = action;
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                Throwable error = (Throwable) obj;
                NotificationView view = (NotificationView) this.presenter.view;
                if (view != null) {
                    view.showError();
                }
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                NotificationView view = (NotificationView) this.presenter.view;
                if (view != null) {
                    view.showError();
                }
                return;
            }
        }
    }
}
