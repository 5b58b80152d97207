/*
 * Follows a staff member adding a hazard log. The list screen ElteRexActivity is opened from the
 * staff side menu, and its toolbar add starts ElteRexAddActivity for a result. That screen is
 * built from the recorded intent. The test checks the add screen's tag button and its
 * required-field check, then saves the log to the server. Finally it feeds the add screen's result
 * back to the list, which must then show the new entry.
 */
package au.com.dortelio.ui.hazardlogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.hazardlogs.add.ElteRexAddActivity;
import au.com.dortelio.ui.hazardlogs.list.ElteRexActivity;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.ui.tagstaff.TagStaffActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ElteRexAddTest {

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

    /** The hazard logs (staff side menu) add one through their toolbar's add, and then list it. */
    @Test
    public void staffAddsAHazardLog() throws Exception {
        ElteRexActivity logs = SideMenuTest.openStaffScreen(ElteRexActivity.class, R.string.title_hazard_logs);
        // Add is pressed only once the presenter has items and the list has an adapter, so the
        // later size check starts from the loaded state.
        StandIn.await(() -> logs.getPresenter().getItems() != null && ((ListView) logs.findViewById(R.id.hazard_log_list)).getAdapter() != null);
        logs.findViewById(R.id.toolbar_btn_right).performClick();
        ShadowActivity.IntentForResult add = shadowOf(logs).getNextStartedActivityForResult();
        ElteRexAddActivity activity = Robolectric.buildActivity(ElteRexAddActivity.class, add.intent).setup().get();
        activity.findViewById(R.id.elte_rex_add_btn_tag).performClick();
        // The tag screen is only checked as launched with request code 112, and no result comes
        // back from it.
        ShadowActivity.IntentForResult tag = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TagStaffActivity.class.getName(), tag.intent.getComponent().getClassName());
        assertEquals(112, tag.requestCode);

        // With date and hazard still empty, the save is refused with the required toast.
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        assertEquals(activity.getString(R.string.hazard_log_required), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.elte_rex_add_edt_date)).setText("02/03/2026");
        ((EditText) activity.findViewById(R.id.elte_rex_add_edt_hazard)).setText("Loose fence paling");
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        StandIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.hazard_log_added), ShadowToast.getTextOfLatestToast());
        JsonObject log = server.list("hazardLogs").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Loose fence paling", log.get("hazard").getAsString());
        // The userId comes from the pref_user_id stored in setUp.
        assertEquals("s1", log.get("userId").getAsString());
        // Robolectric does not pass results between activities, so the add screen's result code is
        // handed to the list here. The list is then expected to reload to one item.
        shadowOf(logs).receiveResult(add.intent, shadowOf(activity).getResultCode(), null);
        StandIn.await(() -> logs.getPresenter().getItems().size() == 1);
        // The adapter's item is the hazard text itself.
        assertEquals("Loose fence paling", ((ListView) logs.findViewById(R.id.hazard_log_list)).getAdapter().getItem(0));
    }
}
