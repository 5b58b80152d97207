/*
 * Drives the excursion consent screen under Robolectric against a local ApiServer. setUp stores a
 * centre id, opens ExcursionActivity for program x1 and waits until its title is filled. Each test
 * then fills both names, signs and sends. Sending goes through SignatureUploadService, which
 * Robolectric only records as started, so signAndSend builds and runs that service by hand before
 * the tests wait on the screen's reaction. The server's stored list is read back to check what was
 * sent, and the server is stopped after every test.
 */
package au.com.dortelio.ui.excursion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ExcursionTest {

    private ApiServer server;
    private ExcursionActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // The extra x1 is the program id, and it comes back as the saved signature's excursionId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcursionActivity.class).putExtra("intent_program_detail", "x1");
        activity = Robolectric.buildActivity(ExcursionActivity.class, intent).setup().get();
        // The tests read the title at once, so setup holds until the loaded program detail has
        // filled it.
        StandIn.await(() -> ((TextView) activity.findViewById(R.id.excursion_tv_title)).length() > 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void parentSignsTheConsent() throws Exception {
        assertEquals("Zoo visit", ((TextView) activity.findViewById(R.id.excursion_tv_title)).getText().toString());
        ((EditText) activity.findViewById(ResourceIds.excursion_edt_parent_name)).setText("Carla Diaz");
        ((EditText) activity.findViewById(ResourceIds.excursion_edt_child_name)).setText("Dora Diaz");
        // Pressed before the pad has a stroke, sign is refused with the must-sign toast even
        // though both names are filled.
        activity.findViewById(R.id.excursion_btn_sign).performClick();
        assertEquals(activity.getString(R.string.must_sign_signature), ShadowToast.getTextOfLatestToast());

        signAndSend();
        StandIn.await(() -> activity.findViewById(R.id.excursion_tv_signed).getVisibility() == View.VISIBLE);

        // The list handler, called with an empty request, returns the stored signatures, and index
        // 0 is the one just sent.
        JsonObject signed = server.list("excursionSignatures").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Carla Diaz", signed.get("parentName").getAsString());
        assertEquals("x1", signed.get("excursionId").getAsString());
        // After a successful sign the signing section is gone while the signed label shows.
        assertEquals(View.GONE, activity.findViewById(R.id.excursion_ll_sign).getVisibility());
    }

    /** The server refuses the consent (an error status, no body): the screen says it is not signed and stops loading. */
    @Test
    public void refusedConsentSaysItIsNotSigned() throws Exception {
        // A handler that returns null for the sign endpoint replaces the stub's normal reply.
        server.on("excursions/sign", r -> null);
        ((EditText) activity.findViewById(ResourceIds.excursion_edt_parent_name)).setText("Carla Diaz");
        ((EditText) activity.findViewById(ResourceIds.excursion_edt_child_name)).setText("Dora Diaz");
        signAndSend();
        StandIn.await(() -> activity.getString(R.string.err_excursion_sign).equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is dismissed on failure too, and the signing section stays visible
        // for another attempt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.excursion_ll_sign).getVisibility());
    }

    /** Signs on the pad, presses sign and runs the signature upload that it starts. */
    private void signAndSend() {
        SignatureView pad = activity.findViewById(ResourceIds.excursion_signature_view_parent);
        long now = SystemClock.uptimeMillis();
        // A down at (10,10) and an up at (90,60) give the pad one stroke, which the sign button
        // needs before it starts an upload.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        activity.findViewById(R.id.excursion_btn_sign).performClick();
        // The upload intent is taken from the application's started-service queue, and the service
        // is created and given one start command (flags 0, start id 1) here.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
    }
}
