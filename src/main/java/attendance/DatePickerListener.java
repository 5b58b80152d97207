/*
 * Receives a date picked in a DatePickerDialog and either moves the attendance fragment's calendar
 * to it and reloads, or writes it into a text field, depending on which constructor built the
 * listener.
 */
package attendance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import au.com.dortelio.ui.report.attendances.AttendancesFragment;

import java.util.Arrays;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int $kind;
    public final Object $target;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch ($kind) {
            case 0:
                AttendancesFragment fragment = (AttendancesFragment) $target;

                // DatePicker and Calendar both use zero-based months, so the month passes through
                // unchanged.
                fragment.calendar.set(year, month, dayOfMonth);
                fragment.reloadData();
                break;
            default:
                TextView view = (TextView) $target;

                // The text form adds one to the month and pads nothing, so month index 2 and day 5
                // give "year-3-5".
                String format = String.format("%s-%s-%s",
                        Arrays.copyOf(new Object[]{year, month + 1, dayOfMonth},
                                3));
                view.setText(format);
                break;
        }
    }

    public DatePickerListener(TextView view) {
        $kind = 1;
        $target = view;
    }

    public DatePickerListener(AttendancesFragment fragment) {
        $kind = 0;
        $target = fragment;
    }
}
