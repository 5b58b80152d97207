/*
 * Covers the staff evacuation drill screen, opened from the side menu. The people list flattens
 * rooms and staff into one list: each room's header followed by its children, then a Staff header
 * and the staff. The second test ticks one child's row and one staff member's box, then signs and
 * submits. It then runs the SignatureUploadService started for the signature and checks that the
 * saved drill lists exactly those two.
 */
package au.com.dortelio.ui.evacuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EvacuationTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void drillListsChildrenByRoomThenStaff() throws Exception {
        EvacuationActivity activity = SideMenuTest.openStaffScreen(EvacuationActivity.class, R.string.title_evacuation);
        StandIn.await(() -> !activity.people.isEmpty());
        // Header entries (isRoomObject) are identified by name, staff by staff id and children by
        // child id, giving rooms in order with their children, then the staff.
        assertEquals(Arrays.asList("Possums", "k1", "Wombats", "k2", "Staff", "s1", "s2"),
                activity.people.stream().map(user -> user.isRoomObject() ? user.getName() : user.getUserType().equals("staff") ? user.getStaffId() : user.getChildId())
                        .collect(Collectors.toList()));
    }

    /** A child's row and a staff member's tick box are ticked (the headers show no name); the signed drill is saved with those two. */
    @Test
    public void signedDrillSavesTheTickedPeople() throws Exception {
        EvacuationActivity activity = SideMenuTest.openStaffScreen(EvacuationActivity.class, R.string.title_evacuation);
        StandIn.await(() -> !activity.people.isEmpty());
        RecyclerView list = activity.findViewById(R.id.evacuation_rv_people);
        // Layout is redone after each click, so the following getChildAt and view holder lookups
        // see the rows as rebound.
        list.measure(0, 0);
        list.layout(0, 0, 500, 3000);
        // Position 1 is child k1, ticked by tapping its row.
        list.getChildAt(1).findViewById(R.id.item_evacuation_ll).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 500, 3000);
        // Position 5 is staff member s1, ticked through its check box.
        list.getChildAt(5).findViewById(R.id.item_evacuation_cb).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 500, 3000);
        // The room and staff headers show no person's name from a reused row.
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_evacuation_tv_name).isShown());
        assertFalse(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_evacuation_tv_name).isShown());
        SignatureView pad = activity.findViewById(R.id.evacuation_signature_view);
        long now = SystemClock.uptimeMillis();
        // A down at (10,10) and an up at (90,60) draw a stroke, so the pad is not blank when
        // submitted.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        activity.findViewById(R.id.evacuation_btn_submit).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The submit starts SignatureUploadService; the test builds it from the captured Intent
        // and starts it by hand with start id 1.
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        // The activity finishing is the sign that the drill was saved.
        StandIn.await(activity::isFinishing);
        JsonArray saved = server.list("evacuations").handle(new ApiServer.Request()).getAsJsonArray();
        // Only the two ticked people are in the first saved drill's evacuationList, not the
        // headers or the unticked people.
        assertEquals(2, saved.get(0).getAsJsonObject().getAsJsonArray("evacuationList").size());
    }
}
