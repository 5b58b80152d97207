package au.com.dortelio.ui.stafftimesheets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import app.timesheet.TimeSheetDayFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.littletikes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TimeSheetsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s2");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    private static RecyclerView show(StaffTimeSheetsActivity activity, Fragment page) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString("BUNDLE_TIME_SHEET_DATE", "2026-03-02");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.time_sheets_rv);
        StandIn.await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void checksAStaffMemberInOnTheDay() throws Exception {
        StaffTimeSheetsActivity activity = SideMenuTest.openStaffScreen(StaffTimeSheetsActivity.class, R.string.staff_time_sheets);
        RecyclerView list = show(activity, new StaffTimeSheetsFragment());
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).findViewById(ResourceIds.item_time_sheet_imv_select_child).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(activity.getString(R.string.check_staff_in), menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker wheels = (TimePicker) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        wheels.setHour(0);
        wheels.setMinute(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> list.getChildCount() == 2
                && "00:00".equals(((TextView) list.getChildAt(1).findViewById(R.id.item_time_sheet_tv_check_in)).getText().toString()));
        assertEquals("00:00", ((TextView) list.getChildAt(1).findViewById(R.id.item_time_sheet_tv_check_in)).getText().toString());
    }

    @Test
    public void showsMyWeek() throws Exception {
        StaffTimeSheetsActivity activity = SideMenuTest.openStaffScreen(StaffTimeSheetsActivity.class, R.string.staff_time_sheets);
        RecyclerView list = show(activity, new TimeSheetDayFragment());
        assertEquals(2, list.getChildCount());
        assertEquals("07:00 - 15:00", ((TextView) list.getChildAt(1).findViewById(R.id.item_time_sheet_tv_session)).getText().toString());
    }
}
