/*
 * Follows a parent signing off a previous day on which the child was absent. The test logs in,
 * opens the child's tab, picks upcoming days from its menu, switches to previous days and opens a
 * row's signature panel. Submitting without the agreement tick is refused. With the tick and a
 * drawn stroke, a comment dialog opens, and its submit starts SignatureUploadService, which the
 * test runs itself. It then checks the attendance record on the server, how the row looks
 * afterwards, and that reloaded days carry the stored signature URL.
 */
package au.com.dortelio.ui.childupcomingdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.NextScreen;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import au.com.dortelio.ui.childdetail.ChildDetailTest;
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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpcomingDaysTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * The parent opens the child's days from the child menu; the previous days, latest first;
     * a day signed off with a signature and a comment shows signed (no prompt, no panel), and the reloaded day carries it.
     */
    @Test
    public void previousDaySignedOff() throws Exception {
        GalsaRoActivity screen = openDays();
        // Waits for the first load to reach its last page before switching to previous days.
        StandIn.await(() -> screen.lastPage);
        screen.findViewById(R.id.upcoming_days_btn_previous).performClick();
        // The server has three previous days; index 0 is the latest.
        StandIn.await(() -> screen.reports.size() == 3);
        assertEquals("2025-03-07", screen.reports.get(0).getAttendanceDate());

        // A tap on the (absent) day opens its signature panel (ItemClickListener); its submit goes through ClickAction type 1.
        RecyclerView list = laidOut(screen.recyclerView);
        list.getChildAt(0).findViewById(R.id.item_upcoming_view_front).performClick();
        // The row is fetched again after a fresh layout, as the tap changes what the row shows.
        View row = laidOut(list).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_upcoming_days_tv_signature).getVisibility());
        View panel = row.findViewById(R.id.item_upcoming_days_ll_signature);
        panel.findViewById(R.id.item_upcoming_days_btn_submit).performClick();
        // Without the agreement tick the submit only shows this toast and sends nothing.
        assertEquals(screen.getString(R.string.upcoming_confirm_first), ShadowToast.getTextOfLatestToast());
        ((CheckBox) panel.findViewById(R.id.item_upcoming_days_cb_agreement)).setChecked(true);
        SignatureView pad = panel.findViewById(R.id.item_upcoming_days_sv);
        long now = SystemClock.uptimeMillis();
        // A down at (10,10) and an up at (90,60) leave a stroke on the pad, so the signature is
        // not blank at submit.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        panel.findViewById(R.id.item_upcoming_days_btn_submit).performClick();
        // With the agreement ticked and a signature drawn, submit opens the comment dialog instead
        // of sending.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_upcoming_edt_comment)).setText("Was unwell");
        dialog.findViewById(R.id.dialog_upcoming_btn_submit).performClick();
        // The dialog's submit starts SignatureUploadService; the test builds that service from the
        // captured Intent and starts it by hand with start id 1.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        // The success toast is the sign that the upload and the attendance save have both
        // finished.
        StandIn.await(() -> screen.getString(R.string.msg_not_attendance_success).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject sent = server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2025-03-07", sent.get("attendanceDate").getAsString());
        assertEquals("Was unwell", sent.get("comments").getAsString());
        // signInParent is the logged-in parent's name, which the form never asks for.
        assertEquals("Carla Diaz", sent.get("signInParent").getAsString());
        row = laidOut(list).getChildAt(0);
        // Once signed, the prompt is hidden and the panel emptied, so the row shows as signed.
        assertEquals(View.GONE, row.findViewById(R.id.item_upcoming_days_tv_signature).getVisibility());
        assertEquals(0, ((android.view.ViewGroup) row.findViewById(R.id.item_upcoming_days_ll_signature)).getChildCount());

        // Previous days are loaded again; waiting for a non-null signatureIn makes sure the
        // refreshed data, not the earlier list of three, is checked.
        screen.findViewById(R.id.upcoming_days_btn_previous).performClick();
        StandIn.await(() -> screen.reports.size() == 3 && screen.reports.get(0).getSignatureIn() != null);
        assertTrue(screen.reports.get(0).getSignatureIn().contains("/media/image/signature_"));
    }

    /** Carla logs in, opens her child's tab from the side menu and picks "Upcoming days" in its menu. */
    private static GalsaRoActivity openDays() throws Exception {
        // Logs in and navigates through the side menu to the child's tab.
        ChildDetailFragment tab = ChildDetailTest.openFromMenu(StandIn.logIn("carla@example.org", "carla-pass"));
        tab.getView().findViewById(R.id.child_detail_imv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the upcoming days menu item by its id instead of touching the popup.
        popup.getMenu().performIdentifierAction(R.id.item_menu_upcoming_days, 0);
        // The activity the tab's host started, built and typed as GalsaRoActivity.
        return NextScreen.of(tab.requireActivity(), GalsaRoActivity.class);
    }

    /**
     * Exact 500 by 3000 measure specs give enough height for all three rows to be created; the
     * same list is returned so calls can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 3000);
        return list;
    }
}
