/*
 * Takes the list of unread notifications from an RxJava Single and rewrites the label of the
 * bottom tab with id main_bottom_btn_clock. Subscription and errors are ignored, so after an error
 * the label stays as it was.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import au.com.dortelio.entity.NotificationEntity;
import au.com.dortelio.littletikes.R;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Shows the number of unread notifications on the notifications tab, e.g. "Alerts (3)". */
public final class UnreadCountObserver implements SingleObserver<List<NotificationEntity>> {
    public final Activity activity;

    public UnreadCountObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(List<NotificationEntity> unread) {
        View tab = activity.findViewById(R.id.main_bottom_btn_clock);
        // Returns quietly when the activity's layout lacks the tab or the tab is not a TextView,
        // since the cast below would otherwise fail.
        if (!(tab instanceof TextView)) return;
        String title = activity.getString(R.string.main_tab_notifications);
        ((TextView) tab).setText(unread.isEmpty() ? title : title + " (" + unread.size() + ")");
    }

    @Override
    public void onError(Throwable e) {
    }
}
