/*
 * Exercises the calendar tab under Robolectric with a signed-in session (user id, token, centre)
 * against a per-test local ApiServer. Each test builds MainActivity and calls eventList, which
 * shows CalendarFragment and has showEventMonth step the month view to the month of the server's
 * event, so list rows exist. From there the tests open an event's detail activity from the intent
 * the click started, add it to the device calendar, send an RSVP that either succeeds or is
 * refused, or export the month once the calendar permissions are granted.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.eventdetail.EventDetailActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.viewpdf.ViewPdfUrlActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import au.com.dortelio.ui.view.CalendarView;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /**
     * Server for the current test; tests reach it for the PDF URL's port and to register handlers
     * with on.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The month view shows the month; its buttons move it, each month's events loaded in turn, to the month of the stand-in's event. */
    private static void showEventMonth(MainActivity main) throws InterruptedException {
        // Months are compared as year * 12 + month, one integer that orders across year ends. For
        // example, year 2025 month 11 gives 24311 and year 2026 month 0 gives 24312, so a single
        // next click moves from one to the other.
        CalendarView month = main.findViewById(R.id.calendar_calendar_view);
        // Calendar.getInstance uses the default time zone and locale, and the formatted title
        // below uses the same defaults, so both sides agree on the month.
        Calendar event = Calendar.getInstance();
        event.setTimeInMillis(1767225600000L);
        int target = event.get(Calendar.YEAR) * 12 + event.get(Calendar.MONTH);
        while (month.getYear() * 12 + month.getMonth() != target) {
            // Before each click, wait until the latest dialog is no longer showing, so each
            // month's load finishes before the view moves on.
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Previous when the view is past the target, otherwise next; the loop stops once the
            // keys are equal.
            main.findViewById(month.getYear() * 12 + month.getMonth() > target ? R.id.calendar_month_btn_previous : R.id.calendar_month_btn_next).performClick();
        }
        // The title must match "MMMM yyyy" formatted in the default locale, the full month name
        // followed by the four-digit year.
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(event.getTime()),
                ((TextView) main.findViewById(R.id.calendar_month_tv_title)).getText().toString());
    }

    /** The month's events, the events PDF, an event's detail, added to the device calendar, and its RSVP. */
    @Test
    public void monthEventsOpenTheEventAndItsRsvpIsSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout list = eventList(main);
        assertEquals("Family picnic", ((TextView) list.getChildAt(0).findViewById(R.id.item_calendar_tv_title)).getText().toString());

        // On the calendar tab the video-slot toolbar button opens the events PDF. The expected URL
        // is built from the server's live port.
        main.findViewById(R.id.toolbar_btn_video).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:" + server.port() + "/media/docs/events-2026.pdf", shadowOf(main).getNextStartedActivity().getStringExtra("payslip_view_pdf_url"));

        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the queue. The same intent then launches
        // the detail activity, so it carries whatever extras the click set.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.event_detail_tv_title);
        // The detail loads its event asynchronously; a non-empty title shows the load finished
        // before the description is read.
        StandIn.await(() -> title.getText().length() > 0);
        assertEquals("Bring a hat.", ((TextView) detail.findViewById(R.id.event_detail_tv_description)).getText().toString());

        detail.findViewById(R.id.toolbar_btn_right).performClick();
        // Adding to the device calendar answers at once, so the toast is read without waiting.
        assertEquals(detail.getString(R.string.msg_event_added), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.event_detail_btn_going).performClick();
        // The RSVP goes to the server, so the test waits for this exact toast text rather than
        // just any toast.
        StandIn.await(() -> detail.getString(R.string.rsvp_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.rsvp_updated), ShadowToast.getTextOfLatestToast());
    }

    /** The calendar tab's list of events, shown for the stand-in's event month. */
    private static LinearLayout eventList(MainActivity main) throws InterruptedException {
        // Show the tab directly, then idle the main looper so the fragment transaction runs and
        // the events container exists before findViewById.
        main.showFragment(new CalendarFragment(), false);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout list = main.findViewById(R.id.calendar_ll_events);
        // Rows are only loaded for the event's month, so navigation must come before waiting for
        // children.
        showEventMonth(main);
        StandIn.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** The server refuses the event's RSVP (an error status, no body); the detail says that the RSVP failed. */
    @Test
    public void refusedRsvpSaysItFailed() throws Exception {
        // The handler is registered before MainActivity is built, so every RSVP request in this
        // test reaches it.
        server.on("events/rsvp", r -> null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout list = eventList(main);
        list.getChildAt(0).performClick();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView title = detail.findViewById(R.id.event_detail_tv_title);
        StandIn.await(() -> title.getText().length() > 0);
        detail.findViewById(R.id.event_detail_btn_going).performClick();
        StandIn.await(() -> detail.getString(R.string.rsvp_fails).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.rsvp_fails), ShadowToast.getTextOfLatestToast());
    }

    /** The export asks first; once the calendar permissions are granted the month's events are added. */
    @Test
    public void monthIsExportedOnceThePermissionsAreGranted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout list = eventList(main);
        // On this tab the right toolbar button starts the month export, which first asks for
        // confirmation in an AlertDialog.
        main.findViewById(R.id.toolbar_btn_right).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The export asks for permissions with request code 1, the code the reply below must
        // carry.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // Calling onRequestPermissionsResult directly plays the system's reply; 0 in each grant
        // result equals PackageManager.PERMISSION_GRANTED for both calendar permissions.
        main.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, new int[] {0, 0});
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.msg_event_added), ShadowToast.getTextOfLatestToast());
    }
}
