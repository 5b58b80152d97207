/*
 * Popup menu listener shared by two screens, and the constructor used decides the behaviour. For
 * NotificationFragment it turns the picked item into a filter string and reloads notifications.
 * For AttendancesFragment it stores the item's condensed title as the tag of the report tag image
 * and reloads attendances. Both paths report the click as handled.
 */
package app.notification;

import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.report.attendances.AttendancesFragment;

import app.service.ResourceIds;

public final class NotificationFilterMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int action;
    /**
     * Typed as Object so both fragment kinds fit; the action set by the constructor decides which
     * cast is applied.
     */
    public final Object target;

    public NotificationFilterMenuListener(AttendancesFragment attendancesFragment) {
        this.action = 1;
        this.target = attendancesFragment;
    }

    public NotificationFilterMenuListener(NotificationFragment notificationFragment) {
        this.action = 0;
        this.target = notificationFragment;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 0: {
                NotificationFragment fragment = (NotificationFragment) this.target;
                String filter;
                switch (menuItem.getItemId()) {
                    case R.id.notification_filter_post:
                        filter = "post";
                        break;
                    case R.id.notification_filter_staff:
                        filter = "staff";
                        break;
                    case R.id.notification_filter_task:
                        // The task item maps to "admin", not "task".
                        filter = "admin";
                        break;
                    default:
                        // Any other item id sets "-".
                        filter = "-";
                        break;
                }
                fragment.setFilter(filter);
                fragment.loadNotifications(false);
                return true;
            }
            default: {
                AttendancesFragment fragment = (AttendancesFragment) this.target;
                CharSequence titleCondensed = menuItem.getTitleCondensed();
                ((ImageView) fragment.findCachedViewById(ResourceIds.report_list_imv_tag)).setTag(titleCondensed);
                fragment.loadAttendances(false);
                return true;
            }
        }
    }
}
