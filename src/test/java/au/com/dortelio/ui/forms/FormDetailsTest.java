/*
 * Exercises the form details screen as a logged-in parent who reaches it through the side menu's
 * Forms section. The first test answers a field, attaches a photo, ticks a child, signs and sends.
 * It then runs the recorded services by hand: first the signature upload, then whatever it started
 * next through Uploads.runStarted. Finally it checks the entry the server stored. The second test
 * checks that a tap on a field's answer opens a date picker whose choice is written back into the
 * answer.
 */
package au.com.dortelio.ui.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.forms.details.FormDetailsActivity;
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

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FormDetailsTest {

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

    /** Logged in as Carla (parent), opens the form as a parent does: the side menu's Forms section, then the form's row. */
    private static FormDetailsActivity openFromMenu() throws Exception {
        // The activity is built from the intent StaffMenu.open returns, so it gets the same extras
        // a menu tap would give it.
        return Robolectric.buildActivity(FormDetailsActivity.class,
                StaffMenu.open(StandIn.logIn("carla@example.org", "carla-pass"), "Forms", "Sun protection consent")).setup().get();
    }

    /** A form row of the side menu opens the form; the parent fills it in and sends it. */
    @Test
    public void parentFillsInAndSendsAForm() throws Exception {
        FormDetailsActivity activity = openFromMenu();
        RecyclerView children = activity.findViewById(R.id.form_details_rv_children);
        // The two fields and the two child rows both load asynchronously, and the test indexes
        // into both, so it waits for all of them.
        StandIn.await(() -> activity.fieldViews.size() == 2 && children.getChildCount() == 2);

        View sunscreen = activity.fieldViews.get(0);
        sunscreen.findViewById(R.id.item_form_details_cl_files).performClick();
        // A field's files come from the camera (CameraActivity, request 108): a photo kept in its preview.
        Picker.photo(activity);
        // The files counter reads 1 after the single photo.
        assertEquals("1", ((TextView) sunscreen.findViewById(R.id.item_form_details_tv_files)).getText().toString());

        ((EditText) sunscreen.findViewById(R.id.item_form_details_edt_value)).setText("SPF 50");
        // Only the first child row is ticked, so the stored children list holds just k1.
        children.getChildAt(0).findViewById(ResourceIds.item_form_details_cbx_select_children).performClick();
        SignatureView pad = activity.findViewById(R.id.form_details_signature);
        long now = SystemClock.uptimeMillis();
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        // The wait holds until the signature upload has led to another started service, which
        // Uploads.runStarted then handles.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Uploads.runStarted();
        StandIn.await(activity::isFinishing);

        JsonObject entry = server.list("formEntries").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("f1", entry.get("formId").getAsString());
        // Fields and values are parallel arrays in field order. The untouched second field is sent
        // as an empty string rather than left out.
        assertEquals("[\"Sunscreen brand\",\"Allergies\"]", entry.get("fields").toString());
        assertEquals("[\"SPF 50\",\"\"]", entry.get("values").toString());
        assertEquals("[\"k1\"]", entry.get("children").toString());
        // The attached photo is stored under a forms/ path.
        assertTrue(entry.get("mediaUrl").getAsString().contains("forms/"));
    }

    /** A tap on a field's answer opens its input dialog (ClickDispatcher2 kind 11); the picked date fills the answer. */
    @Test
    public void fieldAnswerTapOpensItsInputDialog() throws Exception {
        FormDetailsActivity activity = openFromMenu();
        StandIn.await(() -> activity.fieldViews.size() == 2);
        // The second field's answer is the one whose tap opens a DatePickerDialog.
        EditText answer = activity.fieldViews.get(1).findViewById(R.id.item_form_details_edt_value);
        answer.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android months are zero-based, so month 11 shows up as 12 in the answer's year-month-day
        // text.
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the positive button, so the text is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-24", answer.getText().toString());
    }
}
