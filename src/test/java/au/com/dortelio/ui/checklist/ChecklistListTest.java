/*
 * Tests the day's checklist list in ChecklistActivity against the ApiServer, with a centre id
 * stored. The test waits until the adapter holds one header row, then lays the RecyclerView out so
 * that child views exist. It expands the header and opens its checklist, then checks that the
 * fragment in the activity container received the checklist id.
 */
package au.com.dortelio.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChecklistListTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The day's checklists by type; a checklist's row opens it. */
    @Test
    public void daysChecklistsByTypeOpenTheirChecklist() throws Exception {
        ChecklistActivity activity = Robolectric.buildActivity(ChecklistActivity.class).setup().get();
        // Idling the main looper runs work posted during setup before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.checklist_recycler_view);
        StandIn.await(() -> list.getAdapter() != null);
        // The test needs both waits: the adapter is attached only after loading, and the count
        // reaches 1 once the single type header is in it.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates child views only during layout, so it is measured and laid out in
        // a 500 by 1000 box before getChildAt can return rows.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        assertEquals("Opening", ((TextView) list.getChildAt(0).findViewById(R.id.item_checklist_tv_header)).getText().toString());
        // Clicking the header adds its checklists below it. The list is laid out again so that the
        // checklist row exists as child 1.
        list.getChildAt(0).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(1).findViewById(R.id.item_checklist_ll).performClick();
        // The fragment transaction runs later on the looper, and idling makes it visible to
        // findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        ChecklistFragment checklist = (ChecklistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertEquals("cl1", checklist.requireArguments().getString("BUNDLE_CHECK_LIST_ID"));
    }
}
