/*
 * Checks the listeners that react to CheckBox changes on the kiosk and upload screens, under
 * Robolectric with a per-test local ApiServer and a centre id preference. Each test toggles a box
 * and then reads either view visibility or the latest toast text. The kiosk test changes
 * appPreferences.reports between toggles, so the same listener is seen with fewer than two reports
 * and then with two.
 */
package app.attendance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.upload.UploadActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OptionCheckedChangeListenerTest {
    /**
     * Fresh server for each test, assigned in start and released in stop.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The kiosk's medication box shows the medicine's name, and the children to apply it to only when there are two or more. */
    @Test
    public void kioskMedicationBoxShowsNameAndSelectionFromTwoReports() {
        AttendanceModeActivity kiosk = Robolectric.buildActivity(AttendanceModeActivity.class).setup().get();
        CheckBox box = kiosk.findViewById(R.id.attendance_cb_medication);
        // With the reports list as the activity set it up, the name field appears but the
        // applied-children list stays GONE. The test relies on that list holding fewer than two
        // reports.
        box.setChecked(true);
        assertEquals(View.VISIBLE, kiosk.findViewById(R.id.signature_edt_medication_name).getVisibility());
        assertEquals(View.GONE, kiosk.findViewById(R.id.attendance_rv_medication_applied).getVisibility());

        // The box is unchecked before reports change because setChecked only notifies listeners
        // when the state actually flips. Checking an already checked box would leave the views as
        // they were.
        box.setChecked(false);
        // Two empty ReportEntity objects are enough to meet the two-or-more rule, so the next
        // check shows the applied-children list.
        kiosk.appPreferences.reports = new ArrayList<>(Arrays.asList(new ReportEntity(), new ReportEntity()));
        box.setChecked(true);
        assertEquals(View.VISIBLE, kiosk.findViewById(R.id.attendance_rv_medication_applied).getVisibility());
        box.setChecked(false);
        // Unchecking hides the name field again, so the listener handles both directions.
        assertEquals(View.GONE, kiosk.findViewById(R.id.signature_edt_medication_name).getVisibility());
    }

    /** Turning a post's comments off or on says so. */
    @Test
    public void uploadCommentBoxSaysWhetherCommentsAreOn() {
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        CheckBox box = upload.findViewById(R.id.upload_cb_comment);
        // The toast reads the inverse of the box: checked means comments are off.
        box.setChecked(true);
        assertEquals("Comments are turned off for this post", ShadowToast.getTextOfLatestToast());
        box.setChecked(false);
        assertEquals("Comments are turned on for this post", ShadowToast.getTextOfLatestToast());
    }
}
