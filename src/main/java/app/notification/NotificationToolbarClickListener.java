/*
 * Click listener for the notification toolbar, and the action picks the button. Action 0 opens the
 * filter popup menu anchored on the filter button, 1 starts PushNotificationActivity, and any
 * other value shows an info dialog with the notification_info text.
 */
package app.notification;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.pushnoti.PushNotificationActivity;

import app.util.DialogHelper;

import app.service.ResourceIds;

public final class NotificationToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationFragment fragment;

    public NotificationToolbarClickListener(NotificationFragment notificationFragment, int action) {
        this.action = action;
        this.fragment = notificationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                NotificationFragment fragment = this.fragment;
                PopupMenu popupMenu = new PopupMenu(fragment.getBaseActivity(),
                        (ImageButton) fragment.findCachedViewById(ResourceIds.toolbar_btn_filter));
                // The listener is attached before show, so a picked item applies the filter and
                // reloads through NotificationFilterMenuListener.
                popupMenu.setOnMenuItemClickListener(new NotificationFilterMenuListener(fragment));
                // The inflated notification_filter items carry the ids that the filter listener
                // maps to strings; any other id becomes "-".
                popupMenu.inflate(R.menu.notification_filter);
                popupMenu.show();
                return;
            }
            case 1: {
                NotificationFragment fragment = this.fragment;
                fragment.startActivity(new Intent(fragment.getBaseActivity(), PushNotificationActivity.class));
                return;
            }
            default: {
                NotificationFragment fragment = this.fragment;
                DialogHelper dialogHelper = DialogHelper.instance;
                BaseActivity activity = fragment.getBaseActivity();
                String message = fragment.getString(R.string.notification_info);
                dialogHelper.showInfoDialog(activity, message);
                return;
            }
        }
    }
}
