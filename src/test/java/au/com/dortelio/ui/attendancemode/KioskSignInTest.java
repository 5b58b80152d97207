/*
 * Drives the attendance kiosk that public mode opens. It covers children signing in, a staff room
 * check-in by PIN, visitors signing in and out (with and without a photo) and a child's signature
 * update. Each flow taps the kiosk's views, draws a stroke on a signature pad and submits. It then
 * runs the SignatureUploadService that the submit started, since Robolectric only records started
 * services. It checks the records that land in the server's collections. Lists inside
 * RecyclerViews are measured and laid out by hand before their rows are tapped. A fresh server per
 * test comes from the @Before and @After pair.
 */
package au.com.dortelio.ui.attendancemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.NextScreen;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.main.MainActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class KioskSignInTest {
    /**
     * Per-test server from start; the helpers visitors, report and records read its collections.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The kiosk lists today's children, each once; one is ticked, signed for and signed in with the signature. */
    @Test
    public void childSignedInWithSignature() throws Exception {
        // The kiosk comes from logging in and turning public mode on, the same route a user takes.
        AttendanceModeActivity kiosk = openKiosk();
        StandIn.await(() -> kiosk.medicationAdapter.getItemCount() > 0);
        // Two children for today, each once, however many of today's records name them.
        assertEquals(2, kiosk.medicationAdapter.getItemCount());
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        // A submit with no child ticked saves no attendance record.
        assertEquals(0, records().size());
        RecyclerView list = kiosk.findViewById(R.id.attendance_rv_children);
        // A RecyclerView creates its row views only after measure and layout; without them
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).findViewById(R.id.item_attendance_ll).performClick();
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        // With a child ticked but an empty pad, the submit stops at the must-sign toast.
        assertEquals(kiosk.getString(R.string.must_sign_signature), ShadowToast.getTextOfLatestToast());

        SignatureView pad = kiosk.findViewById(R.id.attendance_signature_view);
        long now = SystemClock.uptimeMillis();
        // A down at (10, 10) and an up at (90, 60) draw one stroke, so the pad no longer counts as
        // empty.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        // The submit starts the upload service but Robolectric does not run it; building the
        // service and calling startCommand runs it here.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> records().size() > 0);
        JsonObject in = records().get(0).getAsJsonObject();
        assertEquals("k1", in.get("childId").getAsString());
        assertTrue(in.get("signatureIn").getAsString().contains("/media/image/signature_"));
        JsonArray signedIn = new JsonArray();
        // Gathers the childId of every report that has a signIn field. Only the ticked child, k1,
        // must appear, so the sign-in touches no other child's report.
        server.list("reports").handle(new ApiServer.Request()).getAsJsonArray().forEach(r -> { if (r.getAsJsonObject().has("signIn")) signedIn.add(r.getAsJsonObject().get("childId")); });
        assertEquals("[\"k1\"]", signedIn.toString());
        // The success toast follows the server's answer, so it is awaited before the assertion.
        StandIn.await(() -> kiosk.getString(R.string.msg_not_attendance_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kiosk.getString(R.string.msg_not_attendance_success), ShadowToast.getTextOfLatestToast());
    }

    /** At the kiosk that Anna opened, another staff member (Ben) checks in to a room with his PIN. */
    @Test
    public void staffRoomCheckInWithPin() throws Exception {
        AttendanceModeActivity kiosk = openKiosk();
        // Kept to tell the room dialog apart from any dialog shown earlier; the wait below ends
        // only when a different dialog is the latest.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        kiosk.findViewById(R.id.attendance_btn_room).performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView rooms = dialog.findViewById(R.id.dialog_attendance_recycler_view);
        rooms.measure(0, 0);
        // The rooms list needs layout before its first row exists to be tapped.
        rooms.layout(0, 0, 500, 500);
        ((EditText) dialog.findViewById(R.id.dialog_attendance_pin_edt)).setText("5678");
        dialog.findViewById(R.id.dialog_attendance_btn_ok).performClick();
        // With a PIN but no room, OK leaves the dialog showing.
        assertTrue("no room picked: the dialog stays", dialog.isShowing());
        rooms.getChildAt(0).performClick();
        dialog.findViewById(R.id.dialog_attendance_btn_ok).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ben signed in to Possums.", ShadowToast.getTextOfLatestToast());
        // The check-in names staff s2, the owner of PIN 5678, not the staff member who opened the
        // kiosk.
        assertEquals("s2", server.list("staffCheckIns").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject().get("staffId").getAsString());
    }

    /** A visitor signs in with a name, an organisation and a signature (mode 2), then is picked and signs out (mode 3). */
    @Test
    public void visitorSignsInAndOut() throws Exception {
        AttendanceModeActivity kiosk = visitorSigns();
        // One upload: the visitor's sign-in signature.
        upload();
        StandIn.await(() -> visitors().size() > 0);
        JsonObject visitor = visitors().get(0).getAsJsonObject();
        assertEquals("Vera Stone", visitor.get("name").getAsString());
        assertEquals("Plumbing Co", visitor.get("organisation").getAsString());
        assertTrue(visitor.get("signatureIn").getAsString().contains("/media/image/signature_"));

        // Waits for the save's reload to finish, so it cannot overwrite the list that the sign-out
        // mode loads next.
        StandIn.settle(server); // the save's answer reloads the list: let it land before the sign-out's list
        kiosk.findViewById(R.id.attendance_btn_mode_visitor_out).performClick();
        // Sign-out mode lists the one visitor who is signed in.
        StandIn.await(() -> kiosk.visitorAdapter.getItemCount() == 1);
        RecyclerView list = kiosk.findViewById(R.id.attendance_rv_visitors);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).findViewById(R.id.item_attendance_ll).performClick();
        sign(kiosk.findViewById(R.id.attendance_signature_view));
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        upload();
        // Sign-out is awaited on the same visitor object read after sign-in; the test relies on
        // that object gaining the signOut field.
        StandIn.await(() -> visitor.has("signOut"));
        assertTrue(visitor.get("signatureOut").getAsString().contains("/media/image/signature_"));
        // Once signed out, the visitor drops off the sign-out list.
        StandIn.await(() -> kiosk.visitorAdapter.getItemCount() == 0);
    }

    /** With the centre's visitor photos on, the sign-in opens the camera (101); its photo is uploaded and the visitor signed in with it. */
    @Test
    public void visitorSignsInWithPhoto() throws Exception {
        // Turns the visitor photo setting on in the server's centre settings before the kiosk logs
        // in and reads them.
        server.list("centres").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("settings").addProperty("PREF_CONFIG_FEATURE_VISITOR_PHOTO", true);
        // Granting both permissions lets the kiosk start the camera rather than ask for
        // permissions first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AttendanceModeActivity kiosk = visitorSigns();
        ShadowActivity.IntentForResult camera = shadowOf(kiosk).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        // Nothing is saved while the camera is open.
        assertEquals(0, visitors().size());
        // The camera (no output file asked for) returns its photo as the "data" Bitmap.
        shadowOf(kiosk).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Two uploads run in turn. The second service start appears only after the first upload
        // has run, hence the wait between them.
        upload();
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        upload();
        StandIn.await(() -> visitors().size() > 0);
        JsonObject visitor = visitors().get(0).getAsJsonObject();
        assertTrue(visitor.get("visitorPicture").getAsString().contains("/media/image/signature_"));
        // The photo and the signature upload to different paths, so the two fields are not the
        // same file.
        assertNotEquals(visitor.get("signatureIn").getAsString(), visitor.get("visitorPicture").getAsString());
    }

    /** The ticked child's signature is signed again in the update-signature dialog (SignatureUploadClickListener kind 0). */
    @Test
    public void childsSignatureIsUpdated() throws Exception {
        // Ticks the first child, opens the update-signature dialog, signs, confirms and runs the
        // upload. It then checks the child's report for a new signature.
        AttendanceModeActivity kiosk = openKiosk();
        StandIn.await(() -> kiosk.medicationAdapter.getItemCount() > 0);
        RecyclerView list = kiosk.findViewById(R.id.attendance_rv_children);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).findViewById(R.id.item_attendance_ll).performClick();
        kiosk.findViewById(R.id.attendance_btn_update_signature).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Runs pending main-thread work so the dialog's signature view is ready to take touch
        // events.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sign(dialog.findViewById(R.id.dialog_update_signature_sv));
        dialog.findViewById(R.id.dialog_update_signature_btn_ok).performClick();
        upload();
        // The id is read from the adapter's selection, so it is the same child as the ticked row.
        String id = kiosk.medicationAdapter.selectedChildren.get(0).getId();
        // report returns an empty object until the child's report exists, so has() stays false
        // rather than throwing while the upload lands.
        StandIn.await(() -> report(id).has("signatureIn"));
        assertTrue(report(id).get("signatureIn").getAsString().contains("/media/image/signature_"));
        // Confirming closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    /**
     * Draws one stroke from (10, 10) to (90, 60); a single down and up are enough for the pad to
     * count as signed.
     */
    private static void sign(SignatureView pad) {
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
    }

    /** The signature upload that the screen started. */
    /** Opens the kiosk and signs a visitor in: name, organisation, signature, submit. */
    private AttendanceModeActivity visitorSigns() throws Exception {
        // Visitor sign-in mode reuses the kiosk's signature pad and submit button, with the name
        // and comment fields for the visitor's details.
        AttendanceModeActivity kiosk = openKiosk();
        kiosk.findViewById(R.id.attendance_btn_mode_visitor_in).performClick();
        ((EditText) kiosk.findViewById(R.id.signature_edt_name)).setText("Vera Stone");
        ((EditText) kiosk.findViewById(R.id.signature_edt_comment)).setText("Plumbing Co");
        sign(kiosk.findViewById(R.id.attendance_signature_view));
        kiosk.findViewById(R.id.attendance_btn_submit).performClick();
        return kiosk;
    }

    /**
     * Runs the next recorded service start as a SignatureUploadService. Each call consumes one
     * started intent, so the calls must match the number of uploads started.
     */
    private static void upload() {
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
    }

    /**
     * Reads the whole visitors collection through the server's list handler with an empty request.
     */
    private JsonArray visitors() {
        return server.list("visitors").handle(new ApiServer.Request()).getAsJsonArray();
    }

    /**
     * Finds the report whose _id equals id by a linear scan. When none matches, it returns a new
     * empty JsonObject rather than null, so callers can call has() safely.
     */
    private JsonObject report(String id) {
        for (com.google.gson.JsonElement e : server.list("reports").handle(new ApiServer.Request()).getAsJsonArray()) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** Anna logs in and turns public mode on in the settings tab: the kiosk opens. */
    private static AttendanceModeActivity openKiosk() throws Exception {
        // Public mode is switched on from the settings tab of a staff log-in.
        MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
        main.findViewById(R.id.main_bottom_btn_setting).performClick();
        main.findViewById(R.id.setting_btn_public_mode).performClick();
        // Builds the AttendanceModeActivity that the public-mode button started.
        return NextScreen.of(main, AttendanceModeActivity.class);
    }

    /**
     * The attendance collection that kiosk sign-ins write to.
     */
    private JsonArray records() {
        return server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
