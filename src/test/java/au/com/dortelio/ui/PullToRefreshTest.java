/*
 * Each test opens a list screen backed by the ApiServer from StandIn.start and checks its first
 * load. It then saves new records directly into the server's collections through add. Finally it
 * pulls the screen's refresh view and waits for the adapter to grow. setUp writes the centre and
 * user prefs before any screen is built, so the first load already asks for centre c1 as user s1.
 * tearDown stops the server after each test.
 */
package au.com.dortelio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.reflection.StaffReflectionsFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.ui.parentnews.ParentNewsActivity;
import au.com.dortelio.ui.staffcommunications.StaffDiaryTest;
import au.com.dortelio.ui.staffnews.StaffNewsActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** A pull on a list screen (app.board.RefreshListener) loads the list again, with what the server holds now. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Set in setUp and stopped in tearDown; add writes into it.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the prefs are written and before any screen is built, so
        // every screen's first request can reach it.
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Saves one record into a collection through the server's save handler, the same route an app
     * save takes. CentreId is always c1, matching the pref from setUp, so the screens' reloads can
     * pick the record up. The audience decides which news list shows it.
     */
    private void add(String collection, String audience, String title) {
        JsonObject record = new JsonObject();
        record.addProperty("CentreId", "c1");
        record.addProperty("Audience", audience);
        record.addProperty("Title", title);
        ApiServer.Request request = new ApiServer.Request();
        // The save handler reads the record from the request body under "record".
        request.body.add("record", record);
        server.save(collection, "saved").handle(request);
    }

    /** Kinds 17 and 10: staff news (the titles' list) and parent news (ActivityTask kind 1's adapter). */
    @Test
    public void newsScreensReload() throws Exception {
        StaffNewsActivity staff = SideMenuTest.openStaffScreen(StaffNewsActivity.class, R.string.title_staff_news);
        ListView staffList = staff.findViewById(R.id.staff_news_list);
        // The adapter is set only once the first load answers, so waiting for it also waits for
        // the data.
        StandIn.await(() -> staffList.getAdapter() != null);
        assertEquals("First aid refresher on Friday", staffList.getAdapter().getItem(0));
        // A parent opens the news from the side menu's news section (PREF_CONFIG_DAILY_DIARY, from the centre's settings that the log-in stores).
        MainActivity parent = StandIn.logIn("carla@example.org", "carla-pass");
        ParentNewsActivity parents = Robolectric.buildActivity(ParentNewsActivity.class, SideMenuTest.openFromMenu(parent, "News/Newsletters", "Parenting news")).setup().get();
        RecyclerView parentList = parents.findViewById(R.id.parent_news_recycler_view);
        StandIn.await(() -> parentList.getAdapter() != null);
        // On first load the parent list holds one item, the same as the staff list.
        assertEquals(1, parentList.getAdapter().getItemCount());

        // One record per audience: after the pulls, each list must grow by exactly one (1 → 2).
        // That shows each screen takes only its own audience.
        add("news", "staff", "Rosters are out");
        add("news", "parent", "Photo day");
        StaffDiaryTest.pullToRefresh(staff.findViewById(R.id.staff_news_refresh_view));
        StaffDiaryTest.pullToRefresh(parents.findViewById(R.id.parent_news_refresh_view));
        // Both refreshes run together, so the wait covers both lists before the counts are
        // asserted.
        StandIn.await(() -> staffList.getAdapter().getCount() == 2 && parentList.getAdapter().getItemCount() == 2);
        // The new title lands at index 1, after the existing one, so a reload appends server order
        // rather than putting newest first.
        assertEquals("Rosters are out", staffList.getAdapter().getItem(1));
        assertEquals(2, parentList.getAdapter().getItemCount());
    }

    /** Kind 13: the staff reflections list. */
    @Test
    public void reflectionsReload() throws Exception {
        // The reflections fragment is hosted in a bare MainActivity with no log-in; the prefs from
        // setUp carry the centre and user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StaffReflectionsFragment reflections = new StaffReflectionsFragment();
        main.showFragment(reflections, false);
        // Running the main looper lets the fragment transaction commit, so requireView and the
        // list exist on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = reflections.requireView().findViewById(R.id.staff_reflections_list);
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals("Outdoor play reflection", list.getAdapter().getItem(0));

        // An empty audience still counts; the list goes from 2 items to 3 and the new title is
        // last (index 2).
        add("reflections", "", "Transition times");
        StaffDiaryTest.pullToRefresh(reflections.requireView().findViewById(R.id.staff_reflections_refresh));
        StandIn.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("Transition times", list.getAdapter().getItem(2));
    }
}
