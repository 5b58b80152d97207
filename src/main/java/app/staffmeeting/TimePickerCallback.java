/*
 * Formats a Date handed to the picker callback as 24-hour HH:mm text and writes it into the
 * add-meeting screen's time field, which it finds through the activity's cached view lookup.
 */
package app.staffmeeting;

import android.text.format.DateFormat;

import au.com.dortelio.ui.staffmeetings.add.AddWelreVanActivity;
import au.com.dortelio.ui.view.CustomEditText;

import app.service.ResourceIds;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the time picked for the meeting into the time field in 24-hour HH:mm form.
 */
public final class TimePickerCallback implements y7.c_2.a_2 {
    public final AddWelreVanActivity activity;

    public TimePickerCallback(AddWelreVanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // HH gives hours 00 to 23, so 2:05 pm shows as 14:05 whatever the device's 12/24-hour
        // setting.
        CharSequence time = DateFormat.format("HH:mm", date);
        ((CustomEditText) activity.findCachedViewById(ResourceIds.staff_meeting_add_tv_time)).setText(time);
    }
}
