package app.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Counterpart of NotifyRunnable: passes only the notification id to service.y.cancel when run.
 */
public class CancelNotificationRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.y.cancel(notificationId);
    }
}
