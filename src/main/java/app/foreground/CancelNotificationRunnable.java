package app.foreground;

import android.app.NotificationManager;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Counterpart of NotifyRunnable: passes only the notification id to the service's NotificationManager.cancel when run.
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
        service.getSystemService(NotificationManager.class).cancel(notificationId);
    }
}
