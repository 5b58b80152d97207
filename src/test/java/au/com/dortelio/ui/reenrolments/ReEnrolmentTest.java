package au.com.dortelio.ui.reenrolments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import app.service.ResourceIds;
import au.com.dortelio.StandIn;
import app.util.PrefsHolder;
import au.com.dortelio.littletikes.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReEnrolmentTest {

    private ApiServer server;
    private ReEnrolmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        activity = Robolectric.buildActivity(ReEnrolmentActivity.class).setup().get();
        ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_first_name)).setText("Mia");
        ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_sur_name)).setText("Lee");
        ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_dob)).setText("01/02/2021");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void withoutCareOptionNothingIsSent() {
        activity.findViewById(R.id.re_enrolment_btn_submit).performClick();
        assertEquals(activity.getString(R.string.re_enrolment_mandatory), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());
    }

    @Test
    public void submitsTheFormAndFinishes() throws Exception {
        activity.findViewById(ResourceIds.re_enrolment_cb_require).performClick();
        activity.findViewById(ResourceIds.re_enrolment_cb_mon).performClick();
        activity.findViewById(R.id.re_enrolment_btn_submit).performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        JsonObject saved = stored().get(0).getAsJsonObject();
        assertEquals("Mia", saved.get("childFirstname").getAsString());
        assertEquals("Full Session", saved.get("monday").getAsString());
        assertEquals("c1", saved.get("centreId").getAsString());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    private JsonArray stored() {
        return server.list("reEnrolments").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
