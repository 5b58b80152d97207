package au.com.dortelio.ui.report;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.sleepcheckdetails.CalvoTorDetailsActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void seed(String collection, String... fields) {
        ApiServer.Request request = new ApiServer.Request();
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) record.addProperty(fields[i], fields[i + 1]);
        request.body.add("record", record);
        server.save(collection, "recorded").handle(request);
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        return list;
    }

    /** P4-J15: today's sleep checks by child, a header and then the entries in time order; sleep rows bold. */
    @Test
    public void sleepCheckDetailsListChildrenWithTheirEntriesInTimeOrder() throws Exception {
        seed("sleepReports", "StaffId", "s1", "CentreId", "c1", "ChildId", "k1", "Child", "Dora Diaz", "RoomId", "r1", "Time", "02:45 PM", "Position", "Side");
        seed("sleepReports", "StaffId", "s1", "CentreId", "c1", "ChildId", "k1", "Child", "Dora Diaz", "RoomId", "r1", "Time", "01:15 PM", "Position", "Sleep");
        CalvoTorDetailsActivity activity = Robolectric.buildActivity(CalvoTorDetailsActivity.class).setup().get();
        StandIn.await(() -> activity.mAdapter.getItemCount() > 0);
        RecyclerView list = laidOut(activity.findViewById(R.id.report_details_recycler_view));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dora Diaz", ((TextView) list.getChildAt(0).findViewById(R.id.item_sytalio_detail_tv_name)).getText().toString());
        TextView first = list.getChildAt(1).findViewById(R.id.item_child_detail_time);
        assertEquals("01:15 PM", first.getText().toString());
        assertEquals("Anna Baker", ((TextView) list.getChildAt(1).findViewById(R.id.item_child_detail_staff)).getText().toString());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) list.getChildAt(2).findViewById(R.id.item_child_detail_action)).getTypeface().getStyle());
    }
}
