/*
 * Drives the weekly attendance grid and two simple staff screens against the ApiServer that
 * StandIn.start returns. Before each test, user id, token and centre id are stored in PrefsHolder,
 * so screens built afterwards send requests as that staff member at centre c1. The row helper
 * flattens one grid row into a pipe-separated string so a whole row can be checked in one
 * assertion.
 */
package au.com.dortelio.ui;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancedetail.AttendanceDetailActivity;
import au.com.dortelio.ui.notattending.NotAttendingActivity;
import au.com.dortelio.ui.nottagged.NotTaggedActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRegisterTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Joins the texts of a row's cells with "|". For example, cells "Eli Ford", "-" and "true"
     * give "Eli Ford|-|true". Every child of the row must be a TextView, otherwise the cast
     * throws.
     */
    private static String row(LinearLayout rows, int index) {
        ViewGroup row = (ViewGroup) rows.getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) text.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
        return text.toString();
    }

    /** One row per child with Monday to Friday of the week; the arrows move a week. */
    @Test
    public void weeklyGridMovesBetweenWeeks() throws Exception {
        // Only create runs here. The activity is not yet started, so its calendar and week can be
        // moved before the first load.
        ActivityController<AttendanceDetailActivity> controller = Robolectric.buildActivity(AttendanceDetailActivity.class, StaffMenu.open("Reports", "Weekly attendance")).create();
        AttendanceDetailActivity screen = controller.get();
        // Wednesday 12 March 2025. Previous moves the week to Monday 3 to Friday 7 March, and that
        // week's data loads when the activity starts.
        screen.mCal.set(2025, Calendar.MARCH, 12);
        screen.findViewById(R.id.attendance_detail_btn_previous).performClick();
        controller.start().resume().visible();
        LinearLayout rows = screen.findViewById(R.id.attendance_detail_ll_rows);
        StandIn.await(() -> rows.getChildCount() == 2);
        // Name first, then one cell per weekday from Monday to Friday.
        assertEquals("Dora Diaz|true|-|true Casual|-|false", row(rows, 0));
        assertEquals("Eli Ford|-|true|-|-|-", row(rows, 1));
        // The room spinner's first selection loads the week again: its answer is in before the week moves.
        StandIn.settle(server);
        screen.findViewById(R.id.attendance_detail_btn_next).performClick();
        // Next moves to 10 to 14 March, the week holding the 12th. Its data has no rows, so the
        // grid empties.
        StandIn.await(() -> rows.getChildCount() == 0);
        assertEquals("2025-03-10 - 2025-03-14", ((TextView) screen.findViewById(R.id.attendance_detail_tv_week)).getText().toString());
    }

    /** The not-tagged screen of the "+" menu opens with its title; on the not-attending one the days picked in the calendar are written (DialogClickListener kind 3). */
    @Test
    public void plainScreensOpen() throws Exception {
        // setup runs the full lifecycle, so the toolbar title is set by the time it is read.
        TextView title = Robolectric.buildActivity(NotTaggedActivity.class).setup().get().findViewById(R.id.toolbar_txt_title);
        assertEquals("Not tagged", title.getText().toString());
        TextView days = Robolectric.buildActivity(NotAttendingActivity.class).setup().get().findViewById(R.id.not_attendance_tv_date);
        // Tapping the date field opens the calendar dialog read on the next line.
        days.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ViewGroup calendar = dialog.findViewById(R.id.calendarView);
        // Every child of the calendar grid is treated as a TextView. The cells labelled "3" and
        // "12" are clicked.
        for (int i = calendar.getChildCount() - 1; i >= 0; i--) {
            String day = ((TextView) calendar.getChildAt(i)).getText().toString();
            if (day.equals("3") || day.equals("12")) calendar.getChildAt(i).performClick();
        }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> days.getText().length() > 0);
        // The expected text uses today's year and month. The assertion therefore depends on the
        // dialog showing the current month.
        String month = new java.text.SimpleDateFormat("yyyy-MM-", java.util.Locale.US).format(new java.util.Date());
        // The visible text separates days with ", ". The tag on the next line holds the same days
        // separated by "," with no space.
        assertEquals(month + "03, " + month + "12", days.getText().toString());
        assertEquals(month + "03," + month + "12", days.getTag());
    }
}
