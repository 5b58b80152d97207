/*
 * Drives the booking screen through Robolectric against a local ApiServer and checks what it
 * sends. setUp logs in, opens the screen from the main screen's add menu, and waits until the user
 * data has loaded and three day views are shown. Each test clicks views and waits on
 * StandIn.await. It then reads the server's casualBookings or waitlist records to check what the
 * screen posted. The fields are set fresh in setUp and shared by the tests and the two helpers,
 * and tearDown stops the server after each test.
 */
package au.com.dortelio.ui.norrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import au.com.dortelio.NextScreen;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.view.DayAvailabilityView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NorroTiaTest {

    /**
     * Kept so tearDown can stop it and so tests can list the records the screen posted.
     */
    private ApiServer server;
    private NorroTiaActivity activity;
    /**
     * Holds one view per day shown for the selected room and week; date(position) reads each one's
     * attendance date.
     */
    private ViewGroup days;

    /** Carla logs in and picks "Bookings" in the main screen's "+" menu; the first room's first week shows. */
    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        MainActivity main = StandIn.logIn("carla@example.org", "carla-pass");
        main.findViewById(R.id.main_bottom_btn_add).performClick();
        ((ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(3).performClick();
        activity = NextScreen.of(main, NorroTiaActivity.class);
        days = activity.findViewById(R.id.casual_booking_ll_days);
        // Waiting for both the users and exactly three days means the first room's first week has
        // arrived before any test clicks.
        StandIn.await(() -> activity.users != null && days.getChildCount() == 3);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /** Another room is chosen, its next week paged to (>), and a day of that week booked in that room. */
    @Test
    public void parentBooksADayInTheChosenRoomAndWeek() throws Exception {
        ViewPager weeks = activity.findViewById(R.id.casual_booking_week_pager);
        // Checks that the pager starts on the first week before any room change or paging.
        assertEquals("2026-03-02 - 2026-03-06", ((TextView) weeks.findViewById(R.id.casual_week_tv)).getText().toString());
        ((Spinner) activity.findViewById(R.id.report_list_spn_filter)).setSelection(1);
        // Runs the spinner's selection callback, which is posted to the main looper; without it
        // the room change may never reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // After the room at index 1 is chosen, only a single day is shown.
        StandIn.await(() -> days.getChildCount() == 1 && date(0).equals("2026-03-04"));
        activity.findViewById(R.id.casual_booking_btn_next).performClick();
        // Next moves the pager from item 0 to item 1, and the single day view is rebuilt with a
        // later date.
        StandIn.await(() -> days.getChildCount() == 1 && date(0).equals("2026-03-10"));
        assertEquals(1, weeks.getCurrentItem());

        days.getChildAt(0).performClick();
        activity.findViewById(R.id.casual_booking_btn_book).performClick();
        // The toast is the sign that the booking call has returned, so the server check below only
        // runs after it.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.casual_booked), ShadowToast.getTextOfLatestToast());
        JsonArray bookings = server.list("casualBookings").handle(new ApiServer.Request()).getAsJsonArray();
        // Takes the last record so that bookings already on the server don't affect the checks.
        JsonObject booking = bookings.get(bookings.size() - 1).getAsJsonObject();
        assertEquals("2026-03-10", booking.get("attendanceDate").getAsString());
        // Checking r2 rather than the first room confirms the spinner choice reached the request.
        assertEquals("r2", booking.get("roomId").getAsString());
        assertEquals("k1", booking.get("childId").getAsString());
    }

    /** A full day's tap asks to join its wait list (DialogClickListener type 10); yes puts the child on it. */
    @Test
    public void parentJoinsAFullDaysWaitList() throws Exception {
        assertEquals("2026-03-04", date(2));
        // For a full day the inner layout is disabled, yet the day view itself still takes the
        // click below.
        assertTrue(!days.getChildAt(2).findViewById(R.id.item_day_avai_ll).isEnabled());
        // The size is counted first, so the new entry is found at index before whatever entries
        // the server already holds.
        int before = waitlist().size();
        days.getChildAt(2).performClick();
        // The booking buttons are hidden for a full day, so the dialog is the only path onward.
        assertEquals(ViewGroup.GONE, activity.findViewById(R.id.casual_booking_ll_button).getVisibility());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> waitlist().size() > before);
        JsonObject entry = waitlist().get(before).getAsJsonObject();
        assertEquals("2026-03-04", entry.get("attendanceDate").getAsString());
        assertEquals("r1", entry.get("roomId").getAsString());
        assertEquals("k1", entry.get("childId").getAsString());
    }

    @Test
    public void parentSeesAndCancelsBookingsAndWaitlistEntries() throws Exception {
        RecyclerView list = activity.findViewById(R.id.casual_booking_rv_bookings);
        // Waits until the adapter is set and exactly one row has been laid out.
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 1);

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("WAITLIST", ((TextView) row.findViewById(R.id.item_casual_tv_status)).getText().toString());
        // The row's front view is selected for a wait-list entry, as shown by the WAITLIST status.
        assertTrue(row.findViewById(R.id.item_casual_view_front).isSelected());
        row.findViewById(R.id.item_home_btn_delete).performClick();
        // Delete empties both the adapter and the server's wait list.
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, waitlist().size());
    }

    /**
     * Casts each child to DayAvailabilityView, so any other kind of child in days would throw.
     */
    private String date(int position) {
        return ((DayAvailabilityView) days.getChildAt(position)).getDayAvailability().getAttendanceDate();
    }

    /**
     * Reads the server list on every call, so repeated calls inside await see new entries.
     */
    private JsonArray waitlist() {
        return server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
