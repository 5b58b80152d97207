/*
 * Exercises the attendance kiosk and the centre check-in screen against the ApiServer from
 * StandIn.start, with staff, token and centre stored in PrefsHolder first. Signing in a
 * responsible person starts a SignatureUploadService. The tests take that Intent from the
 * application's started services and run the service themselves, or feed its receiver a result
 * directly. The on-duty outcome is then read from a toast and from the server's duty list. The
 * sign helper lays out the signature pad and draws one stroke so the pad holds a signature.
 */
package au.com.dortelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.centercheckin.CentreCheckInActivity;
import au.com.dortelio.ui.report.reports.ReportActivity;
import au.com.dortelio.ui.view.SignatureView;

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
public class AttendanceScreensTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The staff PIN leaves public mode; a wrong PIN keeps the kiosk open. */
    @Test
    public void staffPinLeavesPublicMode() throws Exception {
        // Stored before the kiosk is built, so it starts in attendance mode.
        PrefsHolder.INSTANCE.putBoolean("pref_is_attendance_mode_enabled", true);
        AttendanceModeActivity kiosk = Robolectric.buildActivity(AttendanceModeActivity.class).setup().get();
        // The kiosk is expected to reject this PIN: a toast appears and the activity keeps
        // running.
        enterPin(kiosk, "0000");
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(kiosk.isFinishing());
        // The kiosk is expected to accept this PIN and finish.
        enterPin(kiosk, "1234");
        StandIn.await(kiosk::isFinishing);
        assertTrue(kiosk.isFinishing());
        // The default is true, so the assertion passes only if false was actually stored.
        assertFalse(PrefsHolder.prefs.getBoolean("pref_is_attendance_mode_enabled", true));
    }

    /**
     * Each call taps the exit button again and fills in the dialog that this tap opened, which is
     * the latest alert dialog.
     */
    private void enterPin(AttendanceModeActivity kiosk, String pin) {
        kiosk.findViewById(R.id.attendance_btn_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_attendance_pin_edt)).setText(pin);
        dialog.findViewById(R.id.dialog_attendance_btn_ok).performClick();
    }

    /** From the kiosk a responsible person signs in with PIN and signature; the signature goes with the duty. */
    @Test
    public void responsiblePersonSignsInOnTheKiosk() throws Exception {
        assertOnDuty(signInAsResponsiblePersonOnTheKiosk());
    }

    /** The kiosk's signature upload fails (the upload service answers with an empty URL): it says so, and no one goes on duty. */
    @Test
    public void failedSignatureUploadOnTheKioskPutsNoOneOnDuty() throws Exception {
        AttendanceModeActivity kiosk = signInAsResponsiblePersonOnTheKiosk();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips the upload. An empty URL is sent straight to the receiver the kiosk passed in the
        // service Intent, as a failed upload would report it.
        new SignatureUploadService().sendResult(upload.getParcelableExtra("intent_upload_service_receiver"), "");
        StandIn.await(() -> kiosk.getString(R.string.injury_report_media_fails).equals(ShadowToast.getTextOfLatestToast()));
        // Settled before the server's duty list is read, so no duty request from the kiosk is
        // still pending.
        StandIn.settle(server);
        // Reads the server's stored duty records through its own handler. It must hold zero
        // entries.
        assertEquals(0, server.list("duty").handle(new ApiServer.Request()).getAsJsonArray().size());
    }

    /** On the kiosk, signs in as the responsible person with PIN and signature, up to the signature upload that it starts. */
    private AttendanceModeActivity signInAsResponsiblePersonOnTheKiosk() throws Exception {
        AttendanceModeActivity kiosk = Robolectric.buildActivity(AttendanceModeActivity.class).setup().get();
        kiosk.findViewById(R.id.attendance_btn_rp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_attendance_pin_edt)).setText("1234");
        // The pad sits inside the dialog, so it is found there rather than on the kiosk.
        sign(dialog.findViewById(R.id.centre_check_in_sv));
        ((CompoundButton) dialog.findViewById(R.id.centre_check_in_cb_agreement)).setChecked(true);
        dialog.findViewById(R.id.dialog_attendance_btn_ok).performClick();
        // Uses peek rather than get, so the Intent stays queued for the caller's
        // getNextStartedService.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        return kiosk;
    }

    /** Signed and with the agreement ticked, the responsible person signs in with the signature. */
    @Test
    public void responsiblePersonSignsInAtCentreCheckIn() throws Exception {
        CentreCheckInActivity screen = Robolectric.buildActivity(CentreCheckInActivity.class, StaffMenu.open("Staff", "Centre check in")).setup().get();
        sign(screen.findViewById(R.id.centre_check_in_sv));
        screen.findViewById(R.id.centre_check_in_cb_agreement).performClick();
        screen.findViewById(R.id.centre_check_in_btn_rp_sign_in).performClick();
        assertOnDuty(screen);
    }

    /** The server refuses the responsible person's duty sign-in (an error status, no body); the screen reports off duty. */
    @Test
    public void refusedResponsiblePersonSignInReportsOffDuty() throws Exception {
        // Installed before the screen is built. The route then answers the sign-in request with a
        // handler that returns null.
        server.on("staff/duty", r -> null);
        CentreCheckInActivity screen = Robolectric.buildActivity(CentreCheckInActivity.class, StaffMenu.open("Staff", "Centre check in")).setup().get();
        sign(screen.findViewById(R.id.centre_check_in_sv));
        screen.findViewById(R.id.centre_check_in_cb_agreement).performClick();
        screen.findViewById(R.id.centre_check_in_btn_rp_sign_in).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs the service's start command (flags 0, start id 1) on the captured Intent, so the
        // upload and the result that follows take place.
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> screen.getString(R.string.msg_now_off_duty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.msg_now_off_duty), ShadowToast.getTextOfLatestToast());
    }

    private static void sign(SignatureView pad) {
        // Gives the pad an exact 400 by 200 size and layout, so the touch points below fall inside
        // it.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 200);
        long now = SystemClock.uptimeMillis();
        // A down at (10, 10) and an up at (90, 60) with the same timestamp make one stroke on the
        // pad.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
    }

    private void assertOnDuty(android.app.Activity screen) throws Exception {
        // Consumes the upload Intent. Only one such Intent is expected to be pending when this
        // runs.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> screen.getString(R.string.msg_now_on_duty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.msg_now_on_duty), ShadowToast.getTextOfLatestToast());
        // The first duty record on the server. Its signature must carry the media URL the upload
        // returned.
        JsonObject duty = server.list("duty").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(duty.get("signature").getAsString().contains("/media/image/signature_"));
    }

    /** Centre check-in toggles, and the next visit shows the stored state. */
    @Test
    public void centreCheckInToggles() throws Exception {
        CentreCheckInActivity screen = Robolectric.buildActivity(CentreCheckInActivity.class, StaffMenu.open("Staff", "Centre check in")).setup().get();
        View button = screen.findViewById(R.id.centre_check_in_btn_submit);
        // A fresh centre has no check-in, so the button starts unselected.
        assertFalse(button.isSelected());
        button.performClick();
        StandIn.await(button::isSelected);
        assertTrue(button.isSelected());
        // A new activity instance has no state from the first one. Its selected button can only
        // come from the check-in stored by the first click.
        CentreCheckInActivity again = Robolectric.buildActivity(CentreCheckInActivity.class, StaffMenu.open("Staff", "Centre check in")).setup().get();
        StandIn.await(() -> again.findViewById(R.id.centre_check_in_btn_submit).isSelected());
        assertTrue(again.findViewById(R.id.centre_check_in_btn_submit).isSelected());
    }

    /** Checked in to the centre, the reports' worked-time page counts the time since the check-in. */
    @Test
    public void workedTimeCountsFromTheCentreCheckIn() throws Exception {
        CentreCheckInActivity screen = Robolectric.buildActivity(CentreCheckInActivity.class, StaffMenu.open("Staff", "Centre check in")).setup().get();
        View button = screen.findViewById(R.id.centre_check_in_btn_submit);
        button.performClick();
        StandIn.await(button::isSelected);
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class, StaffMenu.open("Reports", "Worked time")).setup().get();
        // The view may not exist yet, so it is checked for null before its visibility is read.
        StandIn.await(() -> reports.findViewById(R.id.report_listing_tv_worked_time) != null
                && reports.findViewById(R.id.report_listing_tv_worked_time).getVisibility() == View.VISIBLE);
        // Only seconds under ten are allowed, for example "00:00:03". The count must start at the
        // check-in made a moment earlier.
        assertTrue(((TextView) reports.findViewById(R.id.report_listing_tv_worked_time)).getText().toString().matches("00:00:0\\d"));
    }
}
