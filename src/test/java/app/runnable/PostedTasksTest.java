/*
 * Exercises work that screens post to run later: the time-sheet pagers, the kiosk's child list,
 * the sign-in worked-time ticker and the camera preview. Each test starts the local ApiServer with
 * a centre and user id set in PrefsHolder and opens a screen. It then idles the main looper, or
 * idleFor a fixed time, so the posted tasks run before the asserts. The camera tests register a
 * back camera with ShadowCamera, grant permissions through Picker and read CameraFragment's
 * cameraId and mCamera fields. The last test calls chooseSize directly with hand-made sizes.
 */
package app.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.camera.CameraFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.myweeklytimesheets.MyWeeklyTimeSheetsActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.stafftimesheets.StaffTimeSheetsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import reports.ReportListingFragment;
import stubs.server.ApiServer;

/** The screens' posted DispatchRunnable kinds: time sheets, kiosk load, ticker, camera. */
@RunWith(RobolectricTestRunner.class)
public class PostedTasksTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s2");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** Days from 370 back to 60 ahead, today showing; the weeks' Mondays, this week showing. */
    @Test
    public void timeSheetPages() throws Exception {
        // openStaffScreen opens the screen through its side-menu title string.
        StaffTimeSheetsActivity staff = SideMenuTest.openStaffScreen(StaffTimeSheetsActivity.class, R.string.staff_time_sheets);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager days = staff.findViewById(R.id.time_sheets_viewpager);
        // 431 pages are 370 past days, today and 60 days ahead (370 + 1 + 60). Counting starts at
        // the oldest day, so today is item 370.
        assertEquals(431, days.getAdapter().getCount());
        assertEquals(370, days.getCurrentItem());
        MyWeeklyTimeSheetsActivity mine = SideMenuTest.openStaffScreen(MyWeeklyTimeSheetsActivity.class, R.string.my_time_sheets);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager weeks = mine.findViewById(R.id.time_sheets_viewpager);
        // weeks holds one Date per page. The current page's date must lie between now and seven
        // days before, which holds on any weekday.
        long sinceMonday = System.currentTimeMillis() - mine.weeks.get(weeks.getCurrentItem()).getTime();
        assertTrue(sinceMonday >= 0 && sinceMonday < TimeUnit.DAYS.toMillis(7));
    }

    @Test
    public void kioskLoadsTodaysChildren() throws Exception {
        AttendanceModeActivity kiosk = Robolectric.buildActivity(AttendanceModeActivity.class).setup().get();
        RecyclerView children = kiosk.findViewById(R.id.attendance_rv_children);
        // Passes once the kiosk's posted load has put at least one child in the list.
        StandIn.await(() -> children.getAdapter().getItemCount() > 0);
        assertTrue(children.getAdapter().getItemCount() > 0);
    }

    @Test
    public void signInListingTicksWorkedTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReportListingFragment listing = new ReportListingFragment();
        listing.reportType = "signin";
        // reportType and startTime are set before the fragment is shown. 3,661,000 ms is 1 h, 1
        // min and 1 s, hence 01:01:01 after the first tick.
        listing.startTime = System.currentTimeMillis() - 3_661_000L;
        main.showFragment(listing, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:01:01", ((TextView) listing.requireView().findViewById(R.id.report_listing_tv_worked_time)).getText().toString());
    }

    @Test
    public void cameraPreviewStartsWithTheBackCamera() {
        addBackCamera();
        CameraFragment fragment = openCamera();
        CameraActivity activity = (CameraActivity) fragment.requireActivity();
        // With only camera 0 registered, and it facing back, the fragment is expected to choose it
        // and start the preview.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, fragment.cameraId);
        assertNotNull(fragment.mCamera);
        assertTrue(shadowOf(fragment.mCamera).isPreviewing());
        // The shutter takes a photo, which the preview shows (for result 108).
        fragment.requireView().findViewById(R.id.camera_btn_take).performClick();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), shown.intent.getComponent().getClassName());
        // The MediaEntity's data is a file path, and its existence shows the photo was written
        // before the preview screen was started.
        assertEquals(108, shown.requestCode);
        assertTrue(new java.io.File(((MediaEntity) shown.intent.getSerializableExtra("intent_preview_media")).getData()).exists());
    }

    /** Adds a back camera as camera 0. */
    private static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** Opens the camera screen with its permissions granted and runs its preview start. */
    private static CameraFragment openCamera() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Picker.allowPermissions(activity);
        // Advancing the looper clock by 200 ms lets the delayed preview start come due.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    /** The camera screen is paused before its preview start is due: no camera is opened while paused; resuming starts the preview. */
    @Test
    public void cameraScreenPausedBeforeThePreviewStartsLeavesTheCameraClosed() {
        addBackCamera();
        // Built step by step rather than with setup(), so the test keeps the controller and can
        // pause and resume the activity later.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).create().start().resume();
        Picker.allowPermissions(controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = (CameraFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // Pausing happens before the delayed start runs. The 200 ms idle then lets that start come
        // due while paused, and mCamera must stay null.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertNull(fragment.mCamera);
        // Resuming must open the camera and start the preview again on its own.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(fragment.mCamera).isPreviewing());
    }

    /** A back camera that lists auto focus but not continuous-picture previews with a focus mode it lists. */
    @Test
    public void cameraPreviewSetsOnlyAFocusModeTheCameraLists() {
        addBackCamera();
        // The supported list is narrowed to auto focus on camera 0, which is then released. The
        // test relies on the fragment's later open of camera 0 seeing these parameters.
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        shadowOf(params).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(params);
        camera.release();
        CameraFragment fragment = openCamera();
        assertTrue(shadowOf(fragment.mCamera).isPreviewing());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, fragment.mCamera.getParameters().getFocusMode());
    }

    /** Picking a size skips a narrower-than-720 first candidate even when its ratio is closer. */
    @Test
    public void chooseSizeSkipsANarrowFirstCandidate() {
        // The camera is opened only to build Camera.Size values through the inner-class
        // constructor, then released.
        Camera camera = Camera.open(0);
        java.util.List<Camera.Size> sizes = java.util.Arrays.asList(camera.new Size(320, 240), camera.new Size(640, 360), camera.new Size(1280, 960));
        camera.release();
        // The target ratio 1920/1080 is about 1.78. 640x360 matches it exactly and 320x240 comes
        // first, but both are narrower than 720. That leaves 1280x960 (ratio 1.33) as the expected
        // pick.
        Camera.Size chosen = new CameraFragment().chooseSize(sizes, 1920, 1080);
        assertEquals("1280x960", chosen.width + "x" + chosen.height);
    }
}
