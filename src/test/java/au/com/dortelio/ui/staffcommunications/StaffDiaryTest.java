/*
 * Opens StaffDiaryActivity with intent_open_from_push set, against a StandIn server, and before
 * each test waits until both pages have adapters and the open-task count is written. page reads a
 * fragment by position: 0 holds diary entries and 1 holds tasks. titles lists a page's items by
 * title, and row lays out a page's list so that a view holder exists. The tests cover the first
 * lists, a pull-to-refresh after a task is marked done on the server, a load the server refuses,
 * and an entry's post link.
 */
package au.com.dortelio.ui.staffcommunications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.diary.StaffDiaryFragment;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.postdetails.PostDetailActivity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/** The staff diary (the filter, calendar and task completion are in StaffDiaryFilterTest, ActionClickListenerTest and StaffTaskCompleteTest), opened on its tasks page as a task's push opens it; the signed-in staff member is s1. */
@RunWith(RobolectricTestRunner.class)
public class StaffDiaryTest {

    private ApiServer server;
    private StaffDiaryActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        activity = Robolectric.buildActivity(StaffDiaryActivity.class, new Intent().putExtra("intent_open_from_push", true)).setup().get();
        // A count text that is not empty means the tasks have loaded and the open count has been
        // written.
        StandIn.await(() -> page(0).mAdapter != null && page(1).mAdapter != null && count().length() > 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    private StaffDiaryFragment page(int position) {
        return (StaffDiaryFragment) activity.pagerAdapter.fragments.get(position);
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.staff_diary_tv_count)).getText().toString();
    }

    private static List<String> titles(StaffDiaryFragment page) {
        List<String> titles = new ArrayList<>();
        // Every adapter item is cast to DiaryEntity; an item of any other type would throw
        // ClassCastException.
        for (Object entry : page.mAdapter.adapterItems) titles.add(((DiaryEntity) entry).getTitle());
        return titles;
    }

    private static RecyclerView.ViewHolder row(StaffDiaryFragment page, int position) {
        RecyclerView list = page.requireView().findViewById(ResourceIds.staff_diary_rv);
        list.measure(0, 0);
        // 480 by 4000 pixels gives the list room for its rows, so findViewHolderForAdapterPosition
        // finds a bound holder.
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Diary entries and tasks on their pages by start, the open tasks counted; a pull (RefreshListener kind 15) shows a task done elsewhere. */
    @Test
    public void showsTheDiaryAndTheOpenTasks() throws Exception {
        assertEquals(List.of("Team planning", "Parent information night"), titles(page(0)));
        // Two of the four tasks are open, which gives the count "2 open".
        assertEquals(List.of("Update the roster", "Order art supplies", "Check the first aid kit", "Clean the fish tank"), titles(page(1)));
        assertEquals("2 open", count());

        // Marks t3 completed by calling the staffDiary save handler directly; the screen only
        // learns of it through the pull.
        JsonObject t3 = new JsonObject();
        t3.addProperty("Id", "t3");
        t3.addProperty("TaskCompleted", true);
        ApiServer.Request completed = new ApiServer.Request();
        completed.body.add("staffDiary", t3);
        server.save("staffDiary", "saved").handle(completed);
        SwipeRefreshLayout pull = page(1).requireView().findViewById(ResourceIds.staff_diary_rl);
        pullToRefresh(pull);
        // After the refresh the task page still has four items, but the count falls to "1 open".
        StandIn.await(() -> page(1).mAdapter.getItemCount() == 4 && "1 open".equals(count()));
        assertEquals("1 open", count());
    }

    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // field is read by reflection and onRefresh is called on it; a change to that field's name
        // in the library makes this throw NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }


    /** A load the server refuses (404, no body) leaves the pages empty instead of failing on the missing text. */
    @Test
    public void aRefusedLoadLeavesThePagesEmpty() throws Exception {
        java.util.concurrent.atomic.AtomicInteger refusals = new java.util.concurrent.atomic.AtomicInteger();
        // Counts each request to none/staff-diary and returns null to refuse it; pointing
        // pref_api_base_url at this server under /none/ sends both page loads here, so two
        // refusals are awaited.
        server.on("none/staff-diary", r -> { refusals.incrementAndGet(); return null; });
        PrefsHolder.INSTANCE.putString("pref_api_base_url", "http://127.0.0.1:" + server.port() + "/none/");
        StaffDiaryActivity refused = Robolectric.buildActivity(StaffDiaryActivity.class).setup().get();
        StandIn.await(() -> refusals.get() == 2);
        // Ten rounds of a 50 ms sleep followed by idling the main looper let the refused responses
        // reach the UI thread before the task page's list is checked to still be null.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(null, ((StaffDiaryFragment) refused.pagerAdapter.fragments.get(1)).getDiaryList());
    }

    /** An entry's "view post" link opens its post. */
    @Test
    public void opensTheLinkedPost() throws Exception {
        // Entry 0 of the diary page carries post media m1, which the link passes to
        // PostDetailActivity as intent_post_media.
        row(page(0), 0).itemView.findViewById(ResourceIds.item_staff_diary_tv_view_post).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("m1", open.getStringExtra("intent_post_media"));
    }
}
