/*
 * Click listener for the attendance detail screen. It moves the activity's calendar mCal back one
 * week in mode 0, or forward one week in every other mode, then calls loadAttendance(true).
 */
package app.attendance.report;

import android.view.View;

import au.com.dortelio.ui.attendancedetail.AttendanceDetailActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class WeekNavigationListener implements View.OnClickListener {

    /**
     * 0 means the previous week; every other value means the next week.
     */
    public final int mode;

    public final AttendanceDetailActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AttendanceDetailActivity attendanceDetailActivity = activity;
                int i = AttendanceDetailActivity.CLASS_INIT_FLAG;
                Intrinsics.checkNotNullParameter(attendanceDetailActivity, "this$0");
                Calendar calendar = attendanceDetailActivity.mCal;
                // mCal is set elsewhere by the activity. A click before that throws an
                // uninitialized-property exception.
                if (calendar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCal");
                    throw null;
                }
                // Calendar.add moves the date seven days and carries across year ends when needed.
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                attendanceDetailActivity.loadAttendance(true);
                return;
            }
            default: {
                AttendanceDetailActivity attendanceDetailActivity = activity;
                int i = AttendanceDetailActivity.CLASS_INIT_FLAG;
                Intrinsics.checkNotNullParameter(attendanceDetailActivity, "this$0");
                Calendar calendar = attendanceDetailActivity.mCal;
                if (calendar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCal");
                    throw null;
                }
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                attendanceDetailActivity.loadAttendance(true);
                return;
            }
        }
    }

    public WeekNavigationListener(AttendanceDetailActivity attendanceDetailActivity, int i) {
        this.mode = i;
        activity = attendanceDetailActivity;

    }
    
}
