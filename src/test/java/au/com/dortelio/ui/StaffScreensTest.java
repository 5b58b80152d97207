/*
 * Each test builds one staff-side screen with Robolectric and checks what it shows. The helper
 * title reads the shared toolbar title view that these screens use. Tests that need data start the
 * ApiServer themselves, inside try/finally, so it is stopped even when an assertion fails. The
 * profile test walks the settings tab to the staff screen and checks its first card. It then
 * checks the timeline intent that the card's view button starts.
 */
package au.com.dortelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.staff.StaffFragment;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.reflections.addreflection.ReflectionActivity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;
import au.com.dortelio.ui.staffcommunications.diaryadd.AddStaffDiaryActivity;
import au.com.dortelio.ui.staffprofile.StaffProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {

    /**
     * Casts the toolbar title view to TextView; a screen without toolbar_txt_title would throw a
     * NullPointerException here.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_txt_title)).getText().toString();
    }

    @Test
    public void opensTheDiaryReflectionAndLeaveScreens() {
        // The diary screen needs no server or log-in to set its title.
        assertEquals("Staff diary", title(Robolectric.buildActivity(StaffDiaryActivity.class).setup().get()));
        // The add screen takes its event type only from the "staff_diary_event_type" extra and
        // shows it unchanged in its type field.
        AddStaffDiaryActivity leave = Robolectric.buildActivity(AddStaffDiaryActivity.class,
                new Intent().putExtra("staff_diary_event_type", "Annual leave")).setup().get();
        assertEquals("Annual leave", ((TextView) leave.findViewById(R.id.staff_diary_add_tv_type)).getText().toString());
    }

    /** The reflection screen opens from the staff side menu. */
    @Test
    public void reflectionOpensFromTheStaffMenu() throws Exception {
        // Started here rather than in a @Before, because the first test in this class needs no
        // server.
        ApiServer server = StandIn.start();
        try {
            MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
            // The menu labels come from the app's string resources, so the lookup matches whatever
            // the menu shows.
            Intent open = SideMenuTest.openFromMenu(main, main.getString(R.string.menu_staff), main.getString(R.string.reflection));
            assertEquals("Reflection", title(Robolectric.buildActivity(ReflectionActivity.class, open).setup().get()));
        } finally {
            StandIn.stop(server);
        }
    }

    /**
     * Logs in on the parent side, then walks settings → staff. It checks the loaded staff list,
     * the first card, and the timeline intent that the card's view button starts.
     */
    @Test
    public void staffProfilesLoadTheCentresStaff() throws Exception {
        ApiServer server = StandIn.start();
        try {
            // Settings → Staff, as a parent.
            MainActivity main = StandIn.logIn("carla@example.org", "carla-pass");
            main.findViewById(R.id.main_bottom_btn_setting).performClick();
            // The settings tab is shown through main-thread work, so the looper is run before its
            // staff button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.setting_btn_staff).performClick();
            // Robolectric only records the started activity, so its intent is used to build the
            // profile screen.
            StaffProfileActivity activity = Robolectric.buildActivity(StaffProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            StaffFragment staff = (StaffFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
            // The list is filled asynchronously; two staff members come back for the centre.
            StandIn.await(() -> staff.staffs.size() == 2);
            assertEquals("Anna", staff.staffs.get(0).getFirstName());
            // The record reaches the screen without a password value.
            assertNull(staff.staffs.get(0).getPassword());
            ViewPager pages = staff.requireView().findViewById(R.id.staff_view_pager);
            // The pager builds its pages after the data arrives, so the view button's presence
            // marks the first card as ready.
            StandIn.await(() -> pages.findViewById(R.id.staff_detail_tv_view) != null);
            // The card shows the staff member's name, which the staff records carry.
            assertEquals("Anna Baker", ((TextView) pages.findViewById(R.id.staff_detail_tv_name)).getText().toString());
            // Tapping the card's view button opens MainActivity as a timeline. It is filtered by
            // the staff id and titled with the full name.
            pages.findViewById(R.id.staff_detail_tv_view).performClick();
            Intent timeline = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), timeline.getComponent().getClassName());
            assertEquals("s1", timeline.getStringExtra("intent_timeline_filter"));
            assertEquals("Anna Baker", timeline.getStringExtra("intent_timeline_title"));
        } finally {
            StandIn.stop(server);
        }
    }
}
