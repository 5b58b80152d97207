/*
 * Handles a popup menu item by configuring the fragment's shared WheelTimePicker and showing it.
 * The title reads check in when the staff member has no check-in time, and check out otherwise.
 * Start and end are both set to now, and the listener is a CheckInTimeCallback bound to the same
 * timesheet row and view.
 */
package roster;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.littletikes.R;

import java.util.Date;

import picker.WheelTimePicker;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TimeSheetFragment fragment;
    public final RosterEntity timeSheet;
    public final View view;

    public CheckInMenuListener(TimeSheetFragment fragment, RosterEntity timeSheet, View view) {
        this.fragment = fragment;
        this.timeSheet = timeSheet;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TimeSheetFragment fragment = this.fragment;
        RosterEntity timeSheet = this.timeSheet;
        View view = this.view;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(timeSheet, "$timeSheet");
        Intrinsics.checkNotNullParameter(view, "$view");
        WheelTimePicker dialog = fragment.timePicker;
        Context context = fragment.getContext();
        String checkInTime = timeSheet.getCheckInTime();
        // A null or empty check-in time selects check_staff_in. Any other value selects
        // check_staff_out.
        dialog.title = context.getString(checkInTime == null || checkInTime.length() == 0 ? R.string.check_staff_in : R.string.check_staff_out);
        // End and start each get their own new Date, taken a moment apart.
        dialog.endTime = new Date();
        fragment.timePicker.startTime = new Date();
        WheelTimePicker dialog2 = fragment.timePicker;
        dialog2.listener = new CheckInTimeCallback(timeSheet, fragment, view);
        dialog2.show();
        // The clicked item is never read, so every item opens the same picker. Returning false
        // tells PopupMenu the click was not consumed.
        return false;
    }
}
