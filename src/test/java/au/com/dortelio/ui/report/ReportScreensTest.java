/*
 * Drives the report screens of ReportActivity under Robolectric against an ApiServer from
 * StandIn.start, with staff s1, token t and centre c1 stored in PrefsHolder before each test. The
 * open helper builds the activity from the intent StaffMenu.open gives for a Reports page and
 * awaits a list with rows. The list helper measures and lays out the RecyclerView so that
 * getChildAt returns bound rows. The sleep-check tests set times through the time picker and the
 * popup menu. The temperature tests seed a report of today through the server's save handler
 * before the screen is built, so its list has a row to show.
 */
package au.com.dortelio.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sleepcheck.SleepReportFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.report.reports.ReportActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    /**
     * Started in start and handed back to StandIn.stop in stop, so each test works with its own
     * server.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // Stored before any activity is built in a test, so the screens start with staff s1, token
        // t and centre c1 already in the preferences.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    private ReportActivity open(String page) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its first load has begun
        // before the await.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, StaffMenu.open("Reports", page)).setup().get();
        // The condition allows for a missing view or adapter, because list returns null until the
        // layout holds the recycler view.
        StandIn.await(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * In a test no parent measures the RecyclerView, so it has no size and creates no child views;
     * measuring and laying it out at 500 by 1000 pixels makes getChildAt return the visible rows.
     */
    private static RecyclerView list(ReportActivity activity) {
        RecyclerView list = activity.findViewById(R.id.report_list_recycler_view);
        if (list != null) {
            list.measure(0, 0);
            list.layout(0, 0, 500, 1000);
        }
        return list;
    }

    /** The sleep check lists the room's children; a picked time and position is recorded. */
    @Test
    public void sleepCheckListsChildrenAndRecordsAPosition() throws Exception {
        ReportActivity activity = open("Sleep check");
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Dora Diaz", ((TextView) list.getChildAt(0).findViewById(R.id.item_report_tv_name)).getText().toString());

        // Clicking the time field opens a TimePickerDialog, which the test then reads back as the
        // latest dialog.
        activity.findViewById(R.id.report_list_edt_sytalio).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:30 in 24-hour form; the field shows it in 12-hour form with a zero-padded hour, 02:30
        // PM.
        picker.updateTime(14, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("02:30 PM", ((TextView) activity.findViewById(R.id.report_list_edt_sytalio)).getText().toString());

        // Setting Dora's sytalio value to Sleep before onItemClick chooses what is recorded: the
        // summary later reads Sleep 14:30, which is the value joined to the picked time in 24-hour
        // form.
        SleepReportFragment fragment = (SleepReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        UserEntity dora = (UserEntity) fragment.adapter.adapterItems.get(0);
        dora.setSytalio("Sleep");
        fragment.onItemClick(dora, list.getChildAt(0), 0);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sleep time recorded", ShadowToast.getTextOfLatestToast());
        // Laying the list out again rebinds row 0, so the summary view shows the recorded value
        // before it is read.
        list(activity);
        TextView summary = list.getChildAt(0).findViewById(R.id.item_report_tv_sleep);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("Sleep 14:30", summary.getText().toString());
    }

    /** The time menu writes the hour picked, morning hours with am and the others with pm; the picker opens at it. */
    @Test
    public void timeMenuWritesTheHour() throws Exception {
        ReportActivity activity = open("Sleep check");
        TextView time = activity.findViewById(R.id.report_list_edt_sytalio);
        // Two menu items in turn: sytalio_time_10 gives "10:00 am" and sytalio_time_2 gives "02:00
        // pm" in the time field.
        for (int item : new int[] {R.id.sytalio_time_10, R.id.sytalio_time_2}) {
            activity.findViewById(R.id.report_list_btn_sytalio_time).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The listener is called directly through the shadow, because the popup is never
            // really shown in the test.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
            assertEquals(item == R.id.sytalio_time_10 ? "10:00 am" : "02:00 pm", time.getText().toString());
        }
        // After the loop the field holds 02:00 pm, so the picker opened from it starts at hour 14.
        time.performClick();
        assertEquals(14, shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
    }

    /** Today's reports are listed; a tap records the temperature at the chosen time. */
    @Test
    public void temperatureListRecordsATemperature() throws Exception {
        // The seed must come before open, because open awaits at least one row and the seeded
        // report is the only one the temperature list shows.
        seedTodaysReport();
        ReportActivity activity = open("Temperature");
        RecyclerView list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's sleep text view shows the report's Comments value, 37.2.
        assertEquals("37.2", ((TextView) list.getChildAt(0).findViewById(R.id.item_report_tv_sleep)).getText().toString());
        list.getChildAt(0).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Temperature recorded", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.rooms.size() == 3 && activity.rooms.get(0).getRoomName().equals("All"));
    }

    /** The server refuses the temperature (an error status): the screen says the request failed. */
    @Test
    public void refusedTemperatureSaysTheRequestFailed() throws Exception {
        seedTodaysReport();
        // A handler that returns null makes the server refuse temperatures/save, and the screen
        // answers with the err_request_fails toast.
        server.on("temperatures/save", r -> null);
        ReportActivity activity = open("Temperature");
        list(activity).getChildAt(0).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.err_request_fails), ShadowToast.getTextOfLatestToast());
    }

    /** A report of today for Dora Diaz in room r1, with 37.2 in its comments. */
    private void seedTodaysReport() {
        // Builds a body like the one the app sends, with the report under "report", and passes it
        // straight to the "reports" save handler, so no network call is needed.
        ApiServer.Request seed = new ApiServer.Request();
        JsonObject report = new JsonObject();
        report.addProperty("ChildId", "k1");
        report.addProperty("Child", "Dora Diaz");
        report.addProperty("CentreId", "c1");
        report.addProperty("RoomId", "r1");
        report.addProperty("Comments", "37.2");
        // Formats the current date as yyyy-MM-dd so the report counts as today's; Locale.US keeps
        // the digits ASCII whatever the default locale.
        report.addProperty("AttendanceDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        seed.body.add("report", report);
        server.save("reports", "recorded").handle(seed);

    }
}
