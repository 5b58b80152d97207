/*
 * Checks that a parent can sign a child in and then out on the attendance screen. setUp stores the
 * parent's id, centre and names in PrefsHolder, and the server's attendance records are then read
 * back. The sign helper draws a stroke, submits, runs the upload service by hand and waits for one
 * more record. So each call must follow the child being ticked, and the second call follows the
 * switch to sign-out. After sign-out, OK on the reply dialog finishes the screen.
 */
package au.com.dortelio.ui.parentsignchildrenin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ParentSignInTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // The stored first name and surname, joined by a space, become the record's signInParent.
        PrefsHolder.INSTANCE.putString("pref_first_name", "Carla");
        PrefsHolder.INSTANCE.putString("pref_surname", "Diaz");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The parent ticks their child, signs, and the sign-in (then the sign-out) goes with the signature; the answer's OK leaves. */
    @Test
    public void parentSignsChildInAndOut() throws Exception {
        MibeNoChildrenInActivity screen = Robolectric.buildActivity(MibeNoChildrenInActivity.class).setup().get();
        // Waits until the list adapter has items before its first entry is read.
        StandIn.await(() -> screen.medicationAdapter.getItemCount() > 0);
        assertEquals("Dora Diaz", ((au.com.dortelio.entity.ReportEntity) screen.medicationAdapter.adapterItems.get(0)).getChild());
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.parent_attendance_rv_children);
        // Measuring and laying out the RecyclerView creates its rows; without this getChildAt(0)
        // is null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).findViewById(R.id.item_attendance_ll).performClick();
        ((EditText) screen.findViewById(R.id.parent_signature_edt_comment)).setText("  Has a cold ");
        ((EditText) screen.findViewById(R.id.parent_signature_edt_person_name)).setText("Aunt May");
        screen.findViewById(R.id.parent_signature_btn_submit).performClick();
        // Submitting before signing only shows this toast and adds no record.
        assertEquals(screen.getString(R.string.must_sign_signature), ShadowToast.getTextOfLatestToast());

        sign(screen);
        JsonObject in = records().get(0).getAsJsonObject();
        assertEquals("k1", in.get("childId").getAsString());
        // The comment is trimmed and the person's name is added in parentheses: "  Has a cold "
        // with "Aunt May" gives "Has a cold (Aunt May)".
        assertEquals("Has a cold (Aunt May)", in.get("comments").getAsString());
        assertEquals("Carla Diaz", in.get("signInParent").getAsString());
        // The signature goes up first, and its server media path is stored as signatureIn.
        assertTrue(in.get("signatureIn").getAsString().contains("/media/image/signature_"));

        // This button moves the screen to the sign-out step, so the next sign() adds a second
        // record.
        screen.findViewById(R.id.parent_signature_btn_sign_in).performClick();
        sign(screen);
        assertEquals("p1", records().get(1).getAsJsonObject().get("signOutParentId").getAsString());
        // The reply dialog comes after the sign-out call returns, so it is awaited before its OK
        // is pressed.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the OK click, after which the screen is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Counts the records first and waits for one more, so it can run for the sign-in and again for
     * the sign-out.
     */
    private void sign(MibeNoChildrenInActivity screen) throws Exception {
        int before = records().size();
        SignatureView pad = screen.findViewById(R.id.parent_attendance_signature_view);
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        screen.findViewById(R.id.parent_signature_btn_submit).performClick();
        // Robolectric only records the started service, so the upload is built and given
        // startCommand here.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> records().size() > before);
    }

    private JsonArray records() {
        return server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
