/*
 * Tests a single checklist shown in ChecklistFragment. Setup starts the ApiServer, stores the
 * centre and the user's first name and surname, opens checklist cl1 through
 * ChecklistActivity.openChecklist, and waits for the fragment's adapter. Each test then fills rows
 * and either signs off or reports that the checklist cannot be completed. It calls
 * Uploads.runStarted and waits for the result toast. It then reads the first saved
 * checklistReports record back from the server to check what was sent.
 */
package au.com.dortelio.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistFragment;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    private ApiServer server;
    private ChecklistFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // The names are stored so that the report's signOffName can be checked as the first name
        // and surname joined by a space.
        PrefsHolder.INSTANCE.putString("pref_first_name", "Anna");
        PrefsHolder.INSTANCE.putString("pref_surname", "Baker");
        ChecklistActivity activity = Robolectric.buildActivity(ChecklistActivity.class).setup().get();
        activity.openChecklist("cl1", "Opening", "2026-01-05");
        // openChecklist replaces the container's fragment, and the looper is idled so the
        // transaction runs before findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (ChecklistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        StandIn.await(() -> fragment.adapter != null);
        // A second idle runs work posted once the adapter is set, so row() can find laid-out
        // children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * getChildAt indexes the attached child views, so a position matches an adapter position only
     * while the list has not scrolled.
     */
    private View row(int position) {
        return ((RecyclerView) fragment.findViewCached(ResourceIds.checklist_recycler_view)).getChildAt(position);
    }

    private JsonObject saved() {
        // Lists the checklistReports collection through the server's handler and takes element 0,
        // so a report must already have been saved.
        return server.list("checklistReports").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void signOffIsEnabledByTickingEverySwitchAndSendsTheAnswers() throws Exception {
        View signOff = fragment.findViewCached(ResourceIds.checklist_btn_sign_off);
        // The media counter reads "0" while no media is attached to the checklist.
        assertEquals("0", ((android.widget.TextView) fragment.findViewCached(ResourceIds.checklist_tv_media)).getText().toString());
        assertFalse(signOff.isEnabled());
        ((EditText) row(1).findViewById(ResourceIds.item_checklist_edt)).setText("4 C");
        ((CheckBox) row(0).findViewById(ResourceIds.item_checklist_sw)).setChecked(true);
        // The button enables once row 1's text field and row 0's switch have both been answered.
        assertTrue(signOff.isEnabled());
        signOff.performClick();
        // runStarted lets the queued sending go ahead before the test waits for the toast that
        // ends it.
        Uploads.runStarted();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fragment.getString(R.string.checklist_signed_off), ShadowToast.getTextOfLatestToast());
        JsonObject report = saved();
        // The report is stored under the checklist id as its _id.
        assertEquals("cl1", report.get("_id").getAsString());
        assertEquals("Anna Baker", report.get("signOffName").getAsString());
        // A ticked switch is sent as the value "checked", and a text row sends its typed text.
        assertEquals("checked", report.getAsJsonArray("checklist").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("4 C", report.getAsJsonArray("checklist").get(1).getAsJsonObject().get("value").getAsString());
        // After a successful sign-off the button is disabled again.
        assertFalse(signOff.isEnabled());
    }

    @Test
    public void togglingASwitchAfterSignOffKeepsSignOffDisabled() throws Exception {
        View signOff = fragment.findViewCached(ResourceIds.checklist_btn_sign_off);
        CheckBox sw = (CheckBox) row(0).findViewById(ResourceIds.item_checklist_sw);
        sw.setChecked(true);
        signOff.performClick();
        Uploads.runStarted();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fragment.getString(R.string.checklist_signed_off), ShadowToast.getTextOfLatestToast());
        // Before sign-off, turning the switch off and on would enable the button again; after
        // sign-off it stays disabled.
        sw.setChecked(false);
        sw.setChecked(true);
        assertFalse(signOff.isEnabled());
    }

    @Test
    public void cannotCompleteSavesTheReasonWithoutSignOff() throws Exception {
        // The media button opens the media editor on the screen; the video recorded in the
        // camera's video mode comes back to this checklist.
        fragment.findViewCached(ResourceIds.checklist_rl_media).performClick();
        // Picker.video hands a recorded video back to the media editor that the click opened,
        // which raises the media count from 0 to 1.
        Picker.video(fragment.requireActivity());
        assertEquals("1", ((android.widget.TextView) fragment.findViewCached(ResourceIds.checklist_tv_media)).getText().toString());
        // The dialog is opened by calling the fragment directly, and its text field and OK button
        // reuse the child note dialog's ids.
        fragment.showCannotCompleteDialog();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.dialog_child_note_edt)).setText("No key");
        dialog.findViewById(ResourceIds.dialog_child_note_btn_ok).performClick();
        // The cannot-complete report is sent the same way as a sign-off, so the queued work is
        // released here too.
        Uploads.runStarted();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fragment.getString(R.string.checklist_updated), ShadowToast.getTextOfLatestToast());
        // Each saved() call queries the server again. The record holds the reason and no
        // signOffName, and its mediaUrl ends in .mp4 from the video attached above.
        assertEquals("No key", saved().get("cannotComplete").getAsString());
        assertFalse(saved().has("signOffName"));
        assertTrue(saved().get("mediaUrl").getAsString().endsWith(".mp4"));
    }
}
