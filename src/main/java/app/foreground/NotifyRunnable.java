package app.foreground;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Holds the id and notification so the call on the service's NotificationManager can be posted and run later.
 * CancelNotificationRunnable takes the same id.
 */
public class NotifyRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(
            SystemForegroundService foregroundService,
            int notificationId,
            Notification notification) {
        this.service = foregroundService;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        service.getSystemService(NotificationManager.class).notify(notificationId, notification);
    }
}
