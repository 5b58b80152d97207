/*
 * Handles the attendance screen's buttons that step the shown day back or forward, reloading the
 * data, or that set the fragment's sign-in flag, choosing the action from the kind given at
 * construction.
 */
package attendance;

import android.view.View;

import java.util.Calendar;

import au.com.dortelio.ui.report.attendances.AttendancesFragment;

public final class DateNavClickListener implements View.OnClickListener {
    public final int $kind;
    public final AttendancesFragment fragment;

    @Override
    public final void onClick(View it) {
        AttendancesFragment fragment = this.fragment;
        switch ($kind) {
            // Calendar.add rolls over month and year boundaries, so stepping back from the 1st
            // lands on the last day of the previous month.
            case 0:
                // previous day
                fragment.calendar.add(Calendar.DAY_OF_MONTH, -1);
                fragment.reloadData();
                break;
            case 1:
                // next day
                fragment.calendar.add(Calendar.DAY_OF_MONTH, 1);
                fragment.reloadData();
                break;
            // Kind 2 sets the sign-in flag; 3 or any other unmatched kind clears it.
            case 2:
                fragment.setSignIn(true);
                break;
            default:
                fragment.setSignIn(false);
                break;
        }
    }

    public DateNavClickListener(AttendancesFragment fragment, int kind) {
        this.$kind = kind;
        this.fragment = fragment;
    }
}
