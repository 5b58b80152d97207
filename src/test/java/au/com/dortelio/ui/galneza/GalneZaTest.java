/*
 * Covers the incident report screen GalneZaActivity and IncidentListActivity as a staff member,
 * against a local ApiServer. Reports are either created from a child tab's more menu or edited
 * from an intent naming report in1. Both paths fill the form, sign the staff and witness pads and
 * submit. Each signature starts its own SignatureUploadService, so the tests run two services by
 * hand. They then wait until completedUploads is 0 and the witness signature is set, run the
 * remaining uploads, and wait for the screen to finish. The last test checks that a list row opens
 * its report and that a pull shows rows the server gained meanwhile.
 */
package au.com.dortelio.ui.galneza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import au.com.dortelio.ui.childdetail.ChildDetailTest;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.injurylist.IncidentListActivity;
import au.com.dortelio.ui.view.SignatureView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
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
public class GalneZaTest {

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

    /** Creating a report: from the child tab's more menu (the staff menu's child), the report is signed and saved. */
    @Test
    public void staffSavesASignedIncidentReport() throws Exception {
        // ChildDetailTest.openFromMenu reaches the child tab after logging in, and the report is
        // created for that tab's child, k1.
        ChildDetailFragment tab = ChildDetailTest.openFromMenu(StandIn.logIn("anna@example.org", "anna-pass"));
        tab.getView().findViewById(R.id.child_detail_imv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the create-report item instead of
        // tapping a rendered popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.child_detail_more_create_report));
        // The menu item only records the start of GalneZaActivity, and that recorded intent builds
        // the screen so its extras match a real launch.
        GalneZaActivity activity = Robolectric.buildActivity(GalneZaActivity.class, shadowOf(tab.requireActivity()).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(ResourceIds.injury_report_edt_incident_loc)).setText("Sandpit");
        ((EditText) activity.findViewById(ResourceIds.injury_report_edt_nature_other)).setText("bite");
        // Nature boxes 4 and 5, with bite typed in the other-nature field, come back from the
        // server as affected Leg and Other - bite.
        activity.natureCheckBoxes.get(4).setChecked(true);
        activity.natureCheckBoxes.get(5).setChecked(true);
        sign(activity.findViewById(ResourceIds.injury_report_staff_sign));
        sign(activity.findViewById(ResourceIds.injury_report_witness_sign));

        activity.findViewById(R.id.toolbar_btn_right).performClick();
        // The first save is refused, and the incident date field carries the required error.
        assertEquals(activity.getString(R.string.err_field_required), ((EditText) activity.findViewById(ResourceIds.injury_report_edt_incident_date)).getError().toString());
        // These ten fields are filled with x so the second save passes the required checks and
        // reaches the no-photo confirmation.
        for (int id : new int[]{ResourceIds.injury_report_edt_incident_date, ResourceIds.injury_report_edt_incident_activity, ResourceIds.injury_report_edt_incident_cause,
                ResourceIds.injury_report_edt_incident_surrounding, ResourceIds.injury_report_edt_incident_missing, ResourceIds.injury_report_edt_incident_removed,
                ResourceIds.injury_report_edt_action_medical_step, ResourceIds.injury_report_edt_noti_director, ResourceIds.injury_report_edt_noti_director_date,
                ResourceIds.injury_report_edt_witness_name}) {
            ((EditText) activity.findViewById(id)).setText("x");
        }
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        // No photo attached: confirmed, the report goes (DialogClickListener kind 2).
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirm button, so the upload services are started
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One service is started per signed pad, and each is created and started by hand because
        // Robolectric only records them.
        for (int i = 0; i < 2; i++) {
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        }
        // Both conditions are needed before runStarted: the upload counter back at 0 and the
        // witness signature set, which is later checked to be an http URL.
        StandIn.await(() -> activity.completedUploads == 0 && activity.witnessSignature != null);
        Uploads.runStarted();
        StandIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.injury_report_saved), ShadowToast.getTextOfLatestToast());
        JsonArray incidents = server.list("incidents").handle(new ApiServer.Request()).getAsJsonArray();
        // The server already holds one report, so the new one is read from the end of the list.
        JsonObject report = incidents.get(incidents.size() - 1).getAsJsonObject();
        assertEquals("Sandpit", report.get("location").getAsString());
        assertEquals("k1", report.get("childId").getAsString());
        assertEquals("[\"Leg\",\"Other - bite\"]", report.get("affected").toString());
        assertTrue(report.get("witnessSignature").getAsString().startsWith("http"));

        // The list shows the existing report as well as the new one, hence two injuries, with the
        // new one at index 1.
        IncidentListActivity list = SideMenuTest.openStaffScreen(IncidentListActivity.class, R.string.title_incident_list);
        StandIn.await(() -> list.getInjuries().size() == 2);
        assertEquals(java.util.Arrays.asList("Leg", "Other - bite"), list.getInjuries().get(1).getAffected());
    }

    @Test
    public void staffEditsAReport() throws Exception {
        // The intent_injury_report extra names the stored report in1, whose fields the screen
        // loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalneZaActivity.class).putExtra("intent_injury_report", "in1");
        GalneZaActivity activity = Robolectric.buildActivity(GalneZaActivity.class, intent).setup().get();
        EditText location = activity.findViewById(ResourceIds.injury_report_edt_incident_loc);
        // The location is filled only once the report has loaded, so the edit waits for it.
        StandIn.await(() -> location.length() > 0);
        assertEquals("Sandpit", location.getText().toString());
        location.setText("Garden");
        // The media button's editor and camera give a photo, uploaded with the report.
        activity.findViewById(R.id.injury_report_btn_media).performClick();
        Picker.photo(activity);
        sign(activity.findViewById(ResourceIds.injury_report_staff_sign));
        sign(activity.findViewById(ResourceIds.injury_report_witness_sign));

        // submitReport is called directly rather than through the toolbar button.
        activity.submitReport();
        for (int i = 0; i < 2; i++) {
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        }
        StandIn.await(() -> activity.completedUploads == 0 && activity.witnessSignature != null);
        Uploads.runStarted();
        StandIn.await(activity::isFinishing);

        // Index 0 holds the edited report with the changed location and the same child.
        JsonObject report = server.list("incidents").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Garden", report.get("location").getAsString());
        assertEquals("k1", report.get("childId").getAsString());
        // The photo is stored under a path containing the child id k1.
        assertTrue(report.get("mediaUrl").getAsString().contains("k1/"));
    }

    /** An incident list row opens its report to edit. */
    @Test
    public void incidentRowOpensTheReport() throws Exception {
        IncidentListActivity list = SideMenuTest.openStaffScreen(IncidentListActivity.class, R.string.title_incident_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView rows = list.findViewById(R.id.incident_list_rv);
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at 500 by 1000 before its first child is clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 1000);
        rows.getChildAt(0).performClick();
        assertEquals("in1", shadowOf(list).getNextStartedActivity().getStringExtra("intent_injury_report"));

        // A report added meanwhile shows after a pull (RefreshListener kind 4).
        ApiServer.Request added = new ApiServer.Request();
        added.body = JsonParser.parseString("{\"injury\":{\"CentreId\":\"c1\",\"ChildId\":\"k2\",\"Child\":\"Eli Ford\"}}").getAsJsonObject();
        // The report is put into the server's incidents store directly, so only a reload can show
        // it.
        server.save("incidents", "added").handle(added);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reading it
        // by reflection lets the test fire onRefresh without a drag gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.findViewById(R.id.incident_list_srl))).onRefresh();
        // Two rows are expected: in1 plus the one just added.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * A single stroke from (10,10) to (90,60) is what these tests use to count a pad as signed.
     */
    private static void sign(SignatureView pad) {
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
    }
}
