/*
 * Checks RosterActivity against the StandIn server, with centre c1 and staff s2 stored. Tests set
 * mCal to a date and call loadRoster, then await the sum that shifts takes over mDisplayRosters,
 * where each day entry holds a child list of rows. The title's roomPopup is driven through pick by
 * row index: 0 returns to the centre, 1 keeps my shifts, 2 lists staff not rostered on, 3 opens
 * the leave dialog and 4 picks the room Possums. pagerRows and laidOut reach a day's page through
 * the pager adapter's fragmentsByPosition. The last test binds LeaveAdapter without a server to
 * check the day name it shows.
 */
package au.com.dortelio.ui.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.roster.LeaveAdapter;
import app.roster.RosterFragment;
import app.roster.RosterPagerAdapter;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // s2 is the signed-in staff member whose shifts the popup's my-shift row keeps.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s2");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void showsTheWeekByDayAndMyShifts() throws Exception {
        RosterActivity activity = Robolectric.buildActivity(RosterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(ResourceIds.roster_viewpager);
        TextView total = activity.findViewById(ResourceIds.roster_tv_total);
        // The adapter is awaited first, so the week loaded next has a pager to fill.
        StandIn.await(() -> pager.getAdapter() != null);
        // Calendar months are zero-based, so month 2 is March; the first page title then reads
        // Monday 02/03, in day/month form.
        activity.mCal.set(2026, 2, 2);
        activity.loadRoster();
        // The centre view has three shifts in the week, two of them on the first day; the total
        // stays hidden.
        StandIn.await(() -> shifts(activity) == 3);
        assertEquals(View.GONE, total.getVisibility());
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("Monday 02/03", pager.getAdapter().getPageTitle(0));
        assertEquals(2, activity.mDisplayRosters.get(0).getChildList().size());
        // Selecting page 2 makes the pager create that day's fragment; its rows are awaited before
        // they are laid out.
        pager.setCurrentItem(2);
        StandIn.await(() -> pagerRows(pager, 2) > 0);
        assertTrue(pagerRows(pager, 2) > 0);
        assertTrue(laidOut(pager, 2).getChildCount() > 0);

        // The popup's "my shift": Ben's two shifts of 8 hours (BackgroundTask job TWO).
        StandIn.await(() -> activity.roomPopup != null);
        // Row 1 keeps my shifts: two shifts of 8 hours, one on day 0 and one on day 2, give a
        // visible total of 16 hr 0 min.
        pick(activity, activity.findViewById(ResourceIds.toolbar_txt_title), 1);
        StandIn.await(() -> total.getText().toString().equals("16 hr 0 min"));
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals(2, shifts(activity));
        assertEquals(1, activity.mDisplayRosters.get(0).getChildList().size());
        assertEquals(1, activity.mDisplayRosters.get(2).getChildList().size());
    }

    /** The title's room popup: one room's shifts, staff not rostered on, the staff on leave, back to the centre. */
    @Test
    public void filtersByRoomAndShowsWhoIsOffOrOnLeave() throws Exception {
        RosterActivity activity = Robolectric.buildActivity(RosterActivity.class).setup().get();
        TextView title = activity.findViewById(ResourceIds.toolbar_txt_title);
        TextView total = activity.findViewById(ResourceIds.roster_tv_total);
        ViewPager pager = activity.findViewById(ResourceIds.roster_viewpager);
        StandIn.await(() -> activity.roomPopup != null && activity.staffs != null && pager.getAdapter() != null);
        activity.mCal.set(2026, 2, 2);
        activity.loadRoster();
        StandIn.await(() -> shifts(activity) == 3 && activity.leaveStaffs != null && !activity.leaveStaffs.isEmpty());
        // Row 4 picks one room, which has one 8-hour shift; the title takes the room's name,
        // Possums.
        pick(activity, title, 4);
        StandIn.await(() -> total.getText().toString().equals("8 hr 0 min"));
        assertEquals(1, shifts(activity));
        assertEquals("Possums", title.getText().toString());
        // Those not rostered on are staff, not shifts: no total.
        pick(activity, title, 2);
        // In this view the count is 11 staff rows over the week, none of them on the first day.
        StandIn.await(() -> shifts(activity) == 11 && total.getVisibility() == View.GONE);
        assertEquals(0, activity.mDisplayRosters.get(0).getChildList().size());
        pager.setCurrentItem(2);
        StandIn.await(() -> pagerRows(pager, 2) > 1);
        // Day 2's page is laid out so that its second child exists before its name is read.
        assertEquals("Anna Baker", ((TextView) laidOut(pager, 2).getChildAt(1).findViewById(ResourceIds.item_roster_tv_name_staff_filter)).getText().toString());

        // Row 3 leaves the pages as they are and opens a dialog that lists the one staff member on
        // leave.
        pick(activity, title, 3);
        RecyclerView leave = ShadowDialog.getLatestDialog().findViewById(ResourceIds.dialog_roster_leave_recycler_view);
        assertEquals(1, leave.getAdapter().getItemCount());
        pick(activity, title, 0);
        // After row 0 the main looper is advanced 200 ms before the three centre shifts are
        // awaited again; the title then reverts to the centre_roster string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIn.await(() -> shifts(activity) == 3);
        assertEquals(View.GONE, total.getVisibility());
        assertEquals(activity.getString(R.string.centre_roster), title.getText().toString());
    }

    /** The rows of the days shown, -1 before the first week is shown. */
    private static int shifts(RosterActivity activity) {
        try {
            // getMDisplayRosters throwing is taken to mean that no week is loaded yet, and the
            // result -1 matches none of the counts the tests await.
            return activity.getMDisplayRosters().stream().mapToInt(day -> day.getChildList().size()).sum();
        } catch (RuntimeException notYet) {
            return -1;
        }
    }

    private static void pick(RosterActivity activity, TextView title, int row) throws InterruptedException {
        // Clicking the title shows roomPopup; performItemClick selects by position, and the pick
        // ends once the popup is no longer showing.
        title.performClick();
        activity.roomPopup.performItemClick(row);
        StandIn.await(() -> false == activity.roomPopup.isShowing());
    }

    /** The week buttons, my shifts to the device calendar, annual leave to the staff diary. */
    @Test
    public void movesByWeekExportsShiftsAndAddsLeave() throws Exception {
        RosterActivity activity = Robolectric.buildActivity(RosterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(ResourceIds.roster_viewpager);
        StandIn.await(() -> pager.getAdapter() != null);
        // The week of the 9th has no shifts, so the count is 0 after settle; prev then moves back
        // seven days to the 2nd, where the three shifts are.
        activity.mCal.set(2026, 2, 9);
        activity.loadRoster();
        StandIn.settle(server);
        assertEquals(0, shifts(activity));
        activity.findViewById(R.id.roster_btn_prev).performClick();
        StandIn.await(() -> shifts(activity) == 3);
        assertEquals(2, activity.mCal.get(Calendar.DAY_OF_MONTH));

        // Both calendar permissions are granted before the click; the confirm dialog's OK then
        // ends in the msg_event_added toast.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity.findViewById(R.id.roster_btn_calendar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_event_added), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.roster_btn_leave).performClick();
        // The leave button starts an activity for a result, with request code 1001 and Annual
        // leave in the staff_diary_event_type extra.
        ShadowActivity.IntentForResult leave = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, leave.requestCode);
        assertEquals("Annual leave", leave.intent.getStringExtra("staff_diary_event_type"));
    }

    /** The day page's rows, measured and laid out. */
    private static RecyclerView laidOut(ViewPager pager, int day) {
        // The day's fragment and its view must already exist, so callers await pagerRows first;
        // measuring at 500 by 1000 creates the child views.
        RecyclerView rows = ((RosterPagerAdapter) pager.getAdapter()).fragmentsByPosition.get(day).getView().findViewById(ResourceIds.fm_roster_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 1000);
        return rows;
    }

    /** The rows UiTask bound into the day's page. */
    private static int pagerRows(ViewPager pager, int day) {
        RosterFragment page = (RosterFragment) ((RosterPagerAdapter) pager.getAdapter()).fragmentsByPosition.get(day);
        // Returns 0 while the fragment, its view or its adapter is missing, so it can be polled
        // before the page is built.
        RecyclerView rows = page == null || page.getView() == null ? null : page.getView().findViewById(ResourceIds.fm_roster_recycler_view);
        return rows == null || rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    @Test
    public void leaveOnFridayShowsFriday() {
        // The activity is only built, not set up, because the adapter needs nothing more than a
        // context.
        RosterActivity activity = Robolectric.buildActivity(RosterActivity.class).get();
        // Day 5 must come out as Friday in the holder's dayView.
        UserEntity leave = new Gson().fromJson("{\"staff\":\"Anna Baker\",\"day\":5}", UserEntity.class);
        LeaveAdapter adapter = new LeaveAdapter(activity, Collections.singletonList(leave));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Friday", ((LeaveAdapter.LeaveViewHolder) holder).dayView.getText().toString());
    }
}
