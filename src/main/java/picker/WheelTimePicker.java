/*
 * Each show() builds a new AlertDialog around a platform TimePicker. The caller sets the public
 * fields before calling it, and only the OK button reports a time.
 */
package picker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A time picker dialog with spinning wheels, titled title, starting at startTime; the picked time
 * (on startTime's day, never after endTime) goes to listener.
 */
public final class WheelTimePicker {
    public String title;
    public Date startTime;
    public Date endTime;
    public OnTimeSelectedListener listener;
    private final Context context;

    public interface OnTimeSelectedListener {
        void onTimeSelected(Date date);
    }

    public WheelTimePicker(Context context) {
        this.context = context;
    }

    public void show() {
        // With a null startTime the calendar keeps the current moment, so the wheels open at now
        // and the result falls on today.
        Calendar picked = Calendar.getInstance();
        if (startTime != null) picked.setTime(startTime);
        TimePicker wheels = new TimePicker(context);
        wheels.setHour(picked.get(Calendar.HOUR_OF_DAY));
        wheels.setMinute(picked.get(Calendar.MINUTE));
        new AlertDialog.Builder(context).setTitle(title).setView(wheels)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    picked.set(Calendar.HOUR_OF_DAY, wheels.getHour());
                    picked.set(Calendar.MINUTE, wheels.getMinute());
                    // A time later than endTime is clamped to endTime. With endTime at 17:00 and
                    // 18:30 picked on the same day, the listener gets 17:00.
                    Date date = endTime != null && picked.getTime().after(endTime) ? endTime : picked.getTime();
                    // Cancel only dismisses the dialog, and a null listener drops the result.
                    if (listener != null) listener.onTimeSelected(date);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
