/*
 * Checks that a parent can sign an incident report reached from a child's detail menu. setUp
 * stores a parent session in PrefsHolder, and the test builds MainActivity directly rather than
 * logging in. The intent that the menu would start is captured and used to build the report
 * screen. Signing needs a name, a spinner choice and a stroke on the pad, and the upload service
 * is run by hand. The same intent is then reused to build a second screen, which must show the
 * acknowledgement loaded back from the server.
 */
package au.com.dortelio.ui.parentincidentreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ParentIncidentReportsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // These values are stored before any activity is built, so the screens built in the test
        // find this centre, parent and user type in PrefsHolder.
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_user_type", "parent");
        PrefsHolder.INSTANCE.putBoolean("PREF_CONFIG_OWNA_INCIDEN_REPORT", true);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The child menu's incident reports show the child's report; the parent signs it; reopened, it shows the signed acknowledgement. */
    @Test
    public void parentSignsTheAcknowledgement() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChildDetailFragment tab = ChildDetailFragment.newInstance("k1", "Dora Diaz");
        // The fragment is swapped in, then the looper is idled so it attaches, and the test waits
        // for mChild to load before using the menu.
        main.replaceFragment(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> tab.mChild != null);
        tab.getView().findViewById(R.id.child_detail_imv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the incident report item, so the item click
        // reaches the fragment.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.child_detail_more_view_incident_report));
        // Robolectric records the started intent without launching it, so the test builds the
        // activity itself and later builds it again.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ParentIncidentReportsActivity activity = Robolectric.buildActivity(ParentIncidentReportsActivity.class, intent).setup().get();
        // This view appears only once the report layout is shown, so the text checks below run on
        // loaded data.
        StandIn.await(() -> activity.findViewById(ResourceIds.injury_detail_tv_incident_loc) != null);
        assertEquals("Sandpit", ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_incident_loc)).getText().toString());
        // The director notification shows a name followed by a date and time in parentheses.
        assertEquals("Anna Baker (02/03/2026 10:30)", ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_noti_director)).getText().toString());
        String staff = ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_staff_name)).getText().toString();
        // Only the start of each staff and witness line, up to the day's tens digit, is compared;
        // the staff text is the failure message.
        assertTrue(staff, staff.startsWith("Anna Baker (2026/03/0") && ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_witness_name)).getText().toString().startsWith("Ben Cole (2026/03/0"));

        activity.findViewById(R.id.toolbar_btn_right).performClick();
        // Saving with nothing signed only shows this toast.
        assertEquals(activity.getString(R.string.must_sign_signature), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(ResourceIds.injury_detail_edt_parent)).setText("Carla Diaz");
        ((Spinner) activity.findViewById(ResourceIds.injury_detail_selector_parent_ack)).setSelection(2);
        SignatureView pad = activity.findViewById(ResourceIds.injury_detail_parental_sign);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at two points make one stroke, enough for the pad to count as
        // signed.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        // The save starts the signature upload service; it is captured and run by hand, since
        // Robolectric doesn't run started services.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        // The parent text turns visible only after the upload and save have finished.
        StandIn.await(() -> activity.findViewById(ResourceIds.injury_detail_tv_parent_text).getVisibility() == View.VISIBLE);

        // The typed parent name is placed inside the fixed acknowledgement sentence.
        assertEquals("I Carla Diaz have been notified of my child's injury",
                ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_parent_text)).getText().toString());
        JsonObject report = server.list("incidents").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        // The server's first incident now holds the name typed into the parent field.
        assertEquals("Carla Diaz", report.get("parentName").getAsString());
        assertEquals("injury", report.get("incidentType").getAsString());

        // A fresh screen built from the same intent shows the signed state, so that state comes
        // from the server rather than the first screen's views.
        ParentIncidentReportsActivity again = Robolectric.buildActivity(ParentIncidentReportsActivity.class, intent).setup().get();
        StandIn.await(() -> again.findViewById(ResourceIds.injury_detail_tv_parent_text) != null);
        assertEquals(View.VISIBLE, again.findViewById(ResourceIds.injury_detail_tv_parent_text).getVisibility());
        assertTrue(((TextView) again.findViewById(ResourceIds.injury_detail_tv_parent_date)).getText().length() > 0);
    }
}
