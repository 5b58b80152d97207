/*
 * Tests the row and toolbar actions of the attendances page against an ApiServer that holds one
 * attending report for today. Each test opens the page through ReportDetailsTest.openReports and
 * clicks row buttons or page buttons. It then polls with StandIn.await until the list or the
 * server records change, and asserts on toasts, button visibility and the stored records. The
 * preferences set in start supply the staff id and centre id, and the seeded reports use the same
 * centre id.
 */
package au.com.dortelio.ui.report;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import app.notification.NotificationFilterMenuListener;
import attendance.AttendanceAdapter;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.report.attendances.AttendancesFragment;
import au.com.dortelio.ui.report.reports.ReportActivity;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRowActionsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // The staff id s1 set here is the id later expected as the parent id on a sign-out.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // Every test starts with this single report, so row 0 of the list is this child unless a
        // test seeds more.
        seed("today1", "k1", "Dora Diaz", false);
    }

    /**
     * Builds a report for today that the child attends and posts it under the body key "report" to
     * the server's save handler for "reports". The date is formatted as yyyy-MM-dd with Locale.US,
     * so it has ASCII digits whatever the default locale is.
     */
    private void seed(String id, String childId, String child, boolean pending) {
        ApiServer.Request request = new ApiServer.Request();
        JsonObject record = new JsonObject();
        record.addProperty("Id", id);
        // Each pair is a field name and a string value. Attending and Pending are added after the
        // loop because they are booleans.
        for (String[] field : new String[][] {{"ChildId", childId}, {"Child", child}, {"CentreId", "c1"}, {"RoomId", "r1"},
                {"AttendanceDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())}}) {
            record.addProperty(field[0], field[1]);
        }
        record.addProperty("Attending", true);
        record.addProperty("Pending", pending);
        request.body.add("report", record);
        server.save("reports", "recorded").handle(request);
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Lays the list out first so that row views exist; only the first row on screen is searched.
     */
    private View button(RecyclerView list, int id) {
        return ReportDetailsTest.laidOut(list).getChildAt(0).findViewById(id);
    }

    private boolean shown(RecyclerView list, int id) {
        // The child count is checked first because getChildAt(0) returns null on an empty list,
        // and button would then fail on null.
        return ReportDetailsTest.laidOut(list).getChildCount() > 0 && button(list, id).getVisibility() == View.VISIBLE;
    }

    /** A child is recorded not attending, the change reverted, and after a sign-out a new entry is added. */
    @Test
    public void notAttendingRevertAndNewEntry() throws Exception {
        ReportActivity activity = ReportDetailsTest.openReports("Attendances");
        RecyclerView list = activity.findViewById(R.id.report_list_recycler_view);
        button(list, R.id.item_attendance_btn_not_att).performClick();
        // The revert button shows up once the not-attending change has been applied to the row.
        StandIn.await(() -> shown(list, R.id.item_attendance_btn_revert_changes));
        assertEquals("Recorded as not attending", ShadowToast.getTextOfLatestToast());

        button(list, R.id.item_attendance_btn_revert_changes).performClick();
        StandIn.await(() -> !shown(list, R.id.item_attendance_btn_revert_changes));
        assertEquals("The attendance change is reverted", ShadowToast.getTextOfLatestToast());

        // Reads today's record by _id and adds a sign-in and a sign-out to it, both by s1 and both
        // at the current time.
        JsonObject today = server.list("reports", "_id").handle(query("_id", "today1")).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject time = new JsonObject();
        time.addProperty("date", System.currentTimeMillis());
        for (String kind : new String[] {"signIn", "signOut"}) {
            today.addProperty(kind + "ParentId", "s1");
            // The same time object is used for both kinds, so sign-in and sign-out carry the same
            // timestamp.
            today.add(kind, time);
        }
        // Moving to the next day empties the list. Moving back loads today again, and the row now
        // offers the new-entry button.
        activity.findViewById(R.id.attendances_btn_next).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        activity.findViewById(R.id.attendances_btn_previous).performClick();
        StandIn.await(() -> shown(list, R.id.item_attendance_btn_new_entry));
        button(list, R.id.item_attendance_btn_new_entry).performClick();
        // The wait reads the child's reports through the childId query and stops once five are
        // stored.
        StandIn.await(() -> server.list("reports", "childId").handle(query("childId", "k1")).getAsJsonArray().size() == 5);
        // After the new entry, the first list item holds two attendances.
        StandIn.await(() -> entries(list) == 2);
        assertEquals(2, entries(list));
    }

    /** In sign-out mode the ticked children are signed out together after the confirmation. */
    @Test
    public void tickedChildrenSignedOut() throws Exception {
        ReportActivity activity = ReportDetailsTest.openReports("Attendances");
        RecyclerView list = activity.findViewById(R.id.report_list_recycler_view);
        // Sign-out mode must be on before the row tap, so that the tap ticks the child instead of
        // opening the single sign-in dialog.
        activity.findViewById(R.id.attendances_btn_sign_out).performClick();
        button(list, R.id.item_attendance_report_ll).performClick();
        activity.findViewById(R.id.attendances_btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> "Attendance recorded".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        // Only the ticked child is sent, as a JSON array of ids.
        assertEquals("[\"k1\"]", sent.get("childrenIds").toString());
        assertEquals("s1", server.list("reports", "_id").handle(query("_id", "today1")).getAsJsonArray().get(0).getAsJsonObject().get("signOutParentId").getAsString());
        // The submit button is hidden again once the sign-out is done.
        assertEquals(View.GONE, activity.findViewById(R.id.attendances_btn_submit).getVisibility());
    }

    /**
     * Returns 0 when the adapter has no items. Otherwise it returns the number of attendances in
     * the first item, which it treats as a ReportEntity.
     */
    private static int entries(RecyclerView list) {
        AttendanceAdapter adapter = (AttendanceAdapter) list.getAdapter();
        return adapter.adapterItems.isEmpty() ? 0 : ((ReportEntity) adapter.adapterItems.get(0)).getAttendances().size();
    }

    /** The filter keeps the pending children only. */
    @Test
    public void pendingFilter() throws Exception {
        // A second child, marked pending, is added, so the unfiltered list shows 2 rows and the
        // pending filter should leave 1.
        seed("today2", "k2", "Eli Ford", true);
        ReportActivity activity = ReportDetailsTest.openReports("Attendances");
        RecyclerView list = ReportDetailsTest.laidOut(activity.findViewById(R.id.report_list_recycler_view));
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the tag icon opens the filter popup. The choice is then handed straight to the
        // listener instead of being tapped in the popup.
        activity.findViewById(R.id.report_list_imv_tag).performClick();
        // The filter popup's choice, as androidx's PopupMenu hands it on.
        RoboMenuItem pending = new RoboMenuItem(R.id.attendance_filter_pending);
        pending.setTitleCondensed("pending");
        // The listener is built on the AttendancesFragment found among the activity's fragments.
        // get() throws if no such fragment is attached.
        new NotificationFilterMenuListener((AttendancesFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttendancesFragment).findFirst().get()).onMenuItemClick(pending);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Eli Ford", ((ReportEntity) ((AttendanceAdapter) list.getAdapter()).adapterItems.get(0)).getChild());
    }

    /**
     * A request carrying one query parameter, used to filter a server list by a single field.
     */
    private static ApiServer.Request query(String name, String value) {
        ApiServer.Request request = new ApiServer.Request();
        request.query.put(name, value);
        return request;
    }
}
