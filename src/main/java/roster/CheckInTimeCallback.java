/*
 * Receives the time picked in the WheelTimePicker opened by CheckInMenuListener. It writes that
 * time and a matching status into the timesheet row. If the fragment has a BoardItemListener, the
 * row is then passed on along with its select-child image view.
 */
package roster;

import android.view.View;
import android.widget.ImageView;

import au.com.dortelio.entity.RosterEntity;

import java.util.Date;

import app.listener.BoardItemListener;
import picker.WheelTimePicker;
import app.service.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInTimeCallback implements WheelTimePicker.OnTimeSelectedListener {
    public final RosterEntity timeSheet;
    public final TimeSheetFragment fragment;
    public final View view;

    public CheckInTimeCallback(RosterEntity timeSheet, TimeSheetFragment fragment, View view) {
        this.timeSheet = timeSheet;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onTimeSelected(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // The time is stored with the fragment's timeFormat as the check-in/out time. The status
        // below reads the staff member's own check-in time, which this call leaves as it was.
        timeSheet.setCheckInOutTime(fragment.timeFormat.format(date));
        String checkInTime = timeSheet.getCheckInTime();
        // A null or empty check-in time gives "centre checkin". Any other value gives "centre
        // checkout".
        timeSheet.setCheckInOutStatus(checkInTime == null || checkInTime.length() == 0 ? "centre checkin" : "centre checkout");
        BoardItemListener boardItemListener = fragment.listener;
        // With no listener, the timesheet is still changed but nothing is notified.
        if (boardItemListener != null) {
            RosterEntity rosterEntity = timeSheet;
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.item_time_sheet_imv_select_child);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.item_time_sheet_imv_select_child");
            // The image is looked up in the row view captured when the menu was built, and 0 is
            // passed as the third argument.
            boardItemListener.onItemClick(rosterEntity, imageView, 0);
        }
    }
}
