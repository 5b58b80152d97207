package au.com.dortelio.ui.report;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import attendance.AttendanceAdapter;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRowActionsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        ApiServer.Request request = new ApiServer.Request();
        JsonObject record = new JsonObject();
        record.addProperty("Id", "today1");
        for (String[] field : new String[][] {{"ChildId", "k1"}, {"Child", "Dora Diaz"}, {"CentreId", "c1"}, {"RoomId", "r1"},
                {"AttendanceDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())}}) {
            record.addProperty(field[0], field[1]);
        }
        record.addProperty("Attending", true);
        request.body.add("report", record);
        server.save("reports", "recorded").handle(request);
    }

    @After
    public void stop() {
        server.stop();
    }

    private View button(RecyclerView list, int id) {
        return ReportDetailsTest.laidOut(list).getChildAt(0).findViewById(id);
    }

    private boolean shown(RecyclerView list, int id) {
        return ReportDetailsTest.laidOut(list).getChildCount() > 0 && button(list, id).getVisibility() == View.VISIBLE;
    }

    /** P6-J8: a child is recorded not attending, the change reverted, and after a sign-out a new entry is added. */
    @Test
    public void notAttendingRevertAndNewEntry() throws Exception {
        ReportActivity activity = ReportDetailsTest.openReports("Attendances");
        RecyclerView list = activity.findViewById(R.id.report_list_recycler_view);
        button(list, R.id.item_attendance_btn_not_att).performClick();
        StandIn.await(() -> shown(list, R.id.item_attendance_btn_revert_changes));
        assertEquals("Recorded as not attending", ShadowToast.getTextOfLatestToast());

        button(list, R.id.item_attendance_btn_revert_changes).performClick();
        StandIn.await(() -> !shown(list, R.id.item_attendance_btn_revert_changes));
        assertEquals("The attendance change is reverted", ShadowToast.getTextOfLatestToast());

        JsonObject today = server.list("reports", "_id").handle(query("_id", "today1")).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject time = new JsonObject();
        time.addProperty("date", System.currentTimeMillis());
        for (String kind : new String[] {"signIn", "signOut"}) {
            today.addProperty(kind + "ParentId", "s1");
            today.add(kind, time);
        }
        activity.findViewById(R.id.attendances_btn_next).performClick();
        activity.findViewById(R.id.attendances_btn_previous).performClick();
        StandIn.await(() -> shown(list, R.id.item_attendance_btn_new_entry));
        button(list, R.id.item_attendance_btn_new_entry).performClick();
        StandIn.await(() -> server.list("reports", "childId").handle(query("childId", "k1")).getAsJsonArray().size() == 5);
        StandIn.await(() -> entries(list) == 2);
        assertEquals(2, entries(list));
    }

    private static int entries(RecyclerView list) {
        AttendanceAdapter adapter = (AttendanceAdapter) list.getAdapter();
        return adapter.adapterItems.isEmpty() ? 0 : ((ReportEntity) adapter.adapterItems.get(0)).getAttendances().size();
    }

    private static ApiServer.Request query(String name, String value) {
        ApiServer.Request request = new ApiServer.Request();
        request.query.put(name, value);
        return request;
    }
}
