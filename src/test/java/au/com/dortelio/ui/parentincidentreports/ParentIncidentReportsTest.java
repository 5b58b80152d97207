package au.com.dortelio.ui.parentincidentreports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ParentIncidentReportsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void parentSignsTheAcknowledgement() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentIncidentReportsActivity.class).putExtra("intent_injury_child", "in1");
        ParentIncidentReportsActivity activity = Robolectric.buildActivity(ParentIncidentReportsActivity.class, intent).setup().get();
        StandIn.await(() -> activity.findViewById(ResourceIds.injury_detail_tv_incident_loc) != null);
        assertEquals("Sandpit", ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_incident_loc)).getText().toString());
        assertEquals("Anna Baker (02/03/2026 10:30)", ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_noti_director)).getText().toString());

        activity.findViewById(R.id.toolbar_btn_right).performClick();
        assertEquals(activity.getString(R.string.must_sign_signature), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(ResourceIds.injury_detail_edt_parent)).setText("Carla Diaz");
        ((Spinner) activity.findViewById(ResourceIds.injury_detail_selector_parent_ack)).setSelection(2);
        SignatureView pad = activity.findViewById(ResourceIds.injury_detail_parental_sign);
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> activity.findViewById(ResourceIds.injury_detail_tv_parent_text).getVisibility() == View.VISIBLE);

        assertEquals("I Carla Diaz have been notified of my child's injury",
                ((TextView) activity.findViewById(ResourceIds.injury_detail_tv_parent_text)).getText().toString());
        JsonObject report = server.list("incidents").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Carla Diaz", report.get("parentName").getAsString());
        assertEquals("injury", report.get("incidentType").getAsString());
    }
}
