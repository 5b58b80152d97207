/*
 * Handles four roster toolbar actions chosen by the action code. Codes 0 and 1 move the activity's
 * calendar one week back or forward and reload the roster. Code 2 shows a confirm dialog about
 * adding events to the calendar, with DialogClickListener handling the positive button. Any other
 * code opens AddStaffDiaryActivity prefilled with the annual-leave event type and waits for a
 * result. The activity's mCal must be set before codes 0 and 1 are clicked, or they throw.
 */
package app.roster;

import android.content.Intent;
import android.view.View;

import app.attendance.DialogClickListener;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.roster.RosterActivity;
import au.com.dortelio.ui.staffcommunications.diaryadd.AddStaffDiaryActivity;

import java.util.Calendar;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RosterToolbarClickListener implements View.OnClickListener {
    /**
     * 0 = previous week, 1 = next week, 2 = calendar dialog, anything else = add annual leave.
     */
    public final int action;
    public final RosterActivity activity;

    public RosterToolbarClickListener(RosterActivity activity, int actionType) {
        this.action = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                RosterActivity activity = this.activity;
                int initMarker = RosterActivity.initMarker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Calendar calendar = activity.mCal;
                if (calendar == null) {
                    // The helper itself throws; the following throw null only tells the compiler
                    // this branch ends.
                    Intrinsics.throwUninitializedPropertyAccessException("mCal");
                    throw null;
                }
                // Mutates the activity's shared Calendar in place, so loadRoster reads the new
                // week; e.g. stepping back from the first week of a year moves into the last week
                // of the previous year.
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                activity.loadRoster();
                return;
            }
            case 1: {
                RosterActivity activity = this.activity;
                int initMarker = RosterActivity.initMarker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Calendar calendar = activity.mCal;
                if (calendar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCal");
                    throw null;
                }
                // Same in-place shift, one week forward, before the reload.
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                activity.loadRoster();
                return;
            }
            case 2: {
                RosterActivity activity = this.activity;
                int initMarker = RosterActivity.initMarker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                String title = activity.getString(R.string.calendar);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.calendar)");
                String message = activity.getString(R.string.add_events_to_calendar);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.add_events_to_calendar)");
                String ok = activity.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(ok, "getString(R.string.ok)");
                String cancel = activity.getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(cancel, "getString(R.string.cancel)");
                dialogHelper.showConfirmDialog(activity, title, message, ok, cancel, new DialogClickListener(activity), null, true);
                return;
            }
            default: {
                RosterActivity activity = this.activity;
                int initMarker = RosterActivity.initMarker;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, AddStaffDiaryActivity.class);
                // The extra carries the localized annual-leave string, not a fixed key.
                intent.putExtra("staff_diary_event_type", activity.getString(R.string.annual_leave));
                // The added entry comes back through the activity's onActivityResult under request
                // code 1001.
                activity.startActivityForResult(intent, 1001);
                return;
            }
        }
    }
}
