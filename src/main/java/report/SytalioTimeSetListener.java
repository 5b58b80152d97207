/*
 * Receives the time chosen in the dialog opened by SytalioClickListener. It writes hour and minute
 * into the Calendar that listener created, then shows the result in the fragment's sytalio text.
 */
package report;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the picked time to the shared calendar and shows it with the same "hh:mm a" pattern that
 * SytalioClickListener parses back.
 */
public final class SytalioTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final ReportListFragment fragment;

    public SytalioTimeSetListener(Calendar calendar, ReportListFragment fragment) {
        this.calendar = calendar;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Calendar calendar = this.calendar;
        ReportListFragment fragment = this.fragment;
        int flag = ReportListFragment.ZERO_FLAG;
        Intrinsics.checkNotNullParameter(calendar, "$calendar");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The picker delivers hour as 0 to 23. Only hour and minute change, so the calendar's date
        // and seconds keep their earlier values.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Example: hour 21 and minute 5 are shown as 09:05 followed by the PM marker.
        fragment.getSytalioText().setText(DateFormat.format("hh:mm a", calendar.getTime()).toString());
    }
}
