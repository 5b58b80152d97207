// Stand-in for the date-and-time picker dialog builder that the meeting screen calls as y7.c_2 (a
// library that no registry here serves); written from its caller (app.staffmeeting.StaffMeetingClickListener):
// the fields it sets, a() shows the picker, the picked time goes to the listener p. Only the hour and
// minute wheels are shown (the caller turns the day, month and year wheels off), so it is the
// platform's 24-hour TimePickerDialog starting at h (else now), titled q.
package y7;

import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public final class c_2 {

    /** Called with the picked date and time. */
    public interface a_2 {
        void a(Date date);
    }

    private final Context context;
    public int b;
    public int c;
    public boolean d;
    public int e;
    public Date h;
    public boolean i;
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
    public boolean o;
    public a_2 p;
    public String q;

    public c_2(Context context) {
        this.context = context;
    }

    public void a() {
        Calendar picked = Calendar.getInstance();
        if (h != null) {
            picked.setTime(h);
        }
        TimePickerDialog dialog = new TimePickerDialog(context, (view, hour, minute) -> {
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            if (p != null) {
                p.a(picked.getTime());
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        dialog.setTitle(q);
        dialog.show();
    }
}
