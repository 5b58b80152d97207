/*
 * Writes the time chosen in a time picker dialog into the given TextView as 24-hour HH:MM text.
 */
package app.post;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import au.com.dortelio.ui.upload.UploadActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final TextView view;

    public TimeSetListener(TextView view) {
        this.view = view;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        TextView textView = this.view;
        int n = UploadActivity.initMarker;
        Intrinsics.checkNotNullParameter(textView, "$view");
        // The values are zero-padded under a fixed US locale, so the digits stay ASCII. For
        // example, hour 9 and minute 5 show 09:05, and hour 14 and minute 30 show 14:30.
        String string = String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, 2));
        Intrinsics.checkNotNullExpressionValue(string, "format(locale, format, *args)");
        textView.setText(string);
    }
}
