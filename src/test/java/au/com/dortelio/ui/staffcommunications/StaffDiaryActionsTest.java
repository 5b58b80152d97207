/*
 * Tests two actions of the staff diary's task page, which is page 1 of the activity's
 * pagerAdapter.fragments. The filter helper clicks the toolbar's filter button and calls the
 * latest PopupMenu's click listener with the chosen item, because the popup is never really shown.
 * One test switches between the completed and the all filter and checks the item count. The other
 * confirms the calendar dialog and checks the toast. Each test starts its own server and stops it
 * at the end of the method.
 */
package au.com.dortelio.ui.staffcommunications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import app.diary.StaffDiaryFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StaffDiaryActionsTest {

    private static void filter(StaffDiaryActivity activity, int item) {
        activity.findViewById(R.id.toolbar_btn_filter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Looks the item up in the menu that was just built, so the listener receives the same
        // MenuItem the app would get from a tap.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** The task page's filter menu shows the completed tasks only, then all again. */
    @Test
    public void taskFilterKeepsTheChosenTasks() throws Exception {
        ApiServer server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        StaffDiaryActivity activity = Robolectric.buildActivity(StaffDiaryActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.staffDiaryViewPager)).setCurrentItem(1);
        StaffDiaryFragment tasks = (StaffDiaryFragment) activity.pagerAdapter.fragments.get(1);
        StandIn.await(() -> tasks.getDiaryList() != null);
        // The completed filter leaves one task, Update the roster; the all filter brings back all
        // four.
        filter(activity, R.id.task_filter_completed);
        StandIn.await(() -> tasks.mAdapter.getItemCount() == 1);
        assertEquals("Update the roster", ((DiaryEntity) tasks.mAdapter.adapterItems.get(0)).getTitle());
        filter(activity, R.id.task_filter_all);
        StandIn.await(() -> tasks.mAdapter.getItemCount() == 4);
        assertEquals(4, tasks.mAdapter.getItemCount());
        StandIn.stop(server);
    }

    /** The task page's calendar button asks first; its OK adds the tasks to the device calendar. */
    @Test
    public void calendarButtonAddsTheTasks() throws Exception {
        ApiServer server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // The calendar permissions are granted on the application before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR");
        StaffDiaryActivity activity = Robolectric.buildActivity(StaffDiaryActivity.class).setup().get();
        // The pager is left where it is; page 1's fragment is read straight from the list.
        StaffDiaryFragment tasks = (StaffDiaryFragment) activity.pagerAdapter.fragments.get(1);
        StandIn.await(() -> tasks.getDiaryList() != null);
        // The button opens an AlertDialog first; its OK adds the tasks, and idling the main looper
        // runs the posted work before the toast is awaited.
        tasks.requireView().findViewById(R.id.staff_diary_btn_event).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_event_added), ShadowToast.getTextOfLatestToast());
        StandIn.stop(server);
    }
}
