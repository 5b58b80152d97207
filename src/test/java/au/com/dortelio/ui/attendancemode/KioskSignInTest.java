package au.com.dortelio.ui.attendancemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonArray;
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
public class KioskSignInTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_attendance_mode_user_id", "s1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** P1-J1, P5-J26: the kiosk lists today's children; one is ticked, signed for and signed in with the signature. */
    @Test
    public void childSignedInWithSignature() throws Exception {
        AttendanceModeActivity kiosk = Robolectric.buildActivity(AttendanceModeActivity.class).setup().get();
        StandIn.await(() -> kiosk.medicationAdapter.getItemCount() > 0);
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        assertEquals(0, records().size());
        RecyclerView list = kiosk.findViewById(R.id.attendance_rv_children);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).findViewById(R.id.item_attendance_ll).performClick();
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        assertEquals(kiosk.getString(R.string.must_sign_signature), ShadowToast.getTextOfLatestToast());

        SignatureView pad = kiosk.findViewById(R.id.attendance_signature_view);
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> records().size() > 0);
        JsonObject in = records().get(0).getAsJsonObject();
        assertEquals("k1", in.get("childId").getAsString());
        assertTrue(in.get("signatureIn").getAsString().contains("/media/image/signature_"));
        StandIn.await(() -> kiosk.getString(R.string.msg_not_attendance_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kiosk.getString(R.string.msg_not_attendance_success), ShadowToast.getTextOfLatestToast());
    }

    private JsonArray records() {
        return server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
