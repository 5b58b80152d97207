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

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpcomingDaysTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_first_name", "Carla");
        PrefsHolder.INSTANCE.putString("pref_surname", "Diaz");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** P6-J9, P6-J10, P1-J22: the child's previous days, latest first; a day signed off with a signature and a comment. */
    @Test
    public void previousDaySignedOff() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalsaRoActivity.class)
                .putExtra("intent_injury_child", "k1").putExtra("intent_injury_child_name", "Dora Diaz");
        GalsaRoActivity screen = Robolectric.buildActivity(GalsaRoActivity.class, intent).setup().get();
        StandIn.await(() -> screen.lastPage);
        screen.findViewById(R.id.upcoming_days_btn_previous).performClick();
        StandIn.await(() -> screen.reports.size() == 3);
        assertEquals("2025-03-07", screen.reports.get(0).getAttendanceDate());

        // A tap on the day opens its signature panel (ItemClickListener); its submit goes through ClickAction type 1.
        RecyclerView list = laidOut(screen.recyclerView);
        list.getChildAt(2).findViewById(R.id.item_upcoming_view_front).performClick();
        View panel = laidOut(list).getChildAt(2).findViewById(R.id.item_upcoming_days_ll_signature);
        panel.findViewById(R.id.item_upcoming_days_btn_submit).performClick();
        assertEquals(screen.getString(R.string.upcoming_confirm_first), ShadowToast.getTextOfLatestToast());
        ((CheckBox) panel.findViewById(R.id.item_upcoming_days_cb_agreement)).setChecked(true);
        SignatureView pad = panel.findViewById(R.id.item_upcoming_days_sv);
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        panel.findViewById(R.id.item_upcoming_days_btn_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_upcoming_edt_comment)).setText("Picked up early");
        dialog.findViewById(R.id.dialog_upcoming_btn_submit).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        StandIn.await(() -> screen.getString(R.string.msg_not_attendance_success).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject sent = server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2025-03-03", sent.get("attendanceDate").getAsString());
        assertEquals("Picked up early", sent.get("comments").getAsString());
        assertEquals("Carla Diaz", sent.get("signInParent").getAsString());
        assertTrue(sent.get("signature").getAsString().contains("/media/image/signature_"));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 3000);
        return list;
    }
}
