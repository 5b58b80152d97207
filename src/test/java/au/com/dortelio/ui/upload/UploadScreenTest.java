/*
 * Exercises the post upload screen under Robolectric: a new post with a photo, an edit of an
 * existing post, tagging through four picker screens, the post-type menu with a cancelled upload,
 * and a draft kept on leaving. Before each test an ApiServer is started and the user id, user type
 * and centre preferences are set. The helpers Picker, Pickers and Uploads drive the camera, the
 * picker activities and the upload step. The test then reads the resulting posts back from the
 * server, either from the value Uploads.post returns or through the helper post, which searches
 * the server's posts list by id.
 */
package au.com.dortelio.ui.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Pickers;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.curriculum.CurriculumActivity;
import au.com.dortelio.ui.main.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadScreenTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // These preferences are written before any activity is built in a test, so each screen
        // starts with them set.
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_user_type", "parent");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    private JsonObject post(String id) {
        // The posts route is called with an empty Request and its result is cast to a JsonArray;
        // each element is compared by its "_id".
        for (com.google.gson.JsonElement e : (JsonArray) server.list("posts").handle(new ApiServer.Request())) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // Null when no post has the id, so a caller that chains get on the result throws if the
        // post is absent.
        return null;
    }

    /** A new post with a picked photo is uploaded, then created; an edit updates the post. */
    @Test
    public void createsAndEditsPost() throws Exception {
        // Built without an intent, so the screen opens for a new post.
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.upload_edt_post)).setText("Painting day");
        screen.findViewById(R.id.upload_tv_media).performClick();
        // The media editor's add button opens the camera; its photo is kept in the preview.
        Picker.photo(screen);
        // Uploads.post returns the created post's JSON, whose fields the next lines check.
        JsonObject created = Uploads.post(screen, server);
        assertEquals("Painting day", created.get("post").getAsString());
        assertEquals("image", created.get("mediaType").getAsString());
        // The uploaded photo's URL is only checked for the "posts/" path segment.
        assertTrue(created.get("mediaUrl").getAsString().contains("posts/"));

        // Only an id and title are set; the id m1 is what the edited post is looked up by at the
        // end.
        MediaEntity old = new MediaEntity();
        old.setId("m1");
        old.setTitle("Welcome back");
        // "intent_upload" carries the existing post, and "intent_media_edit" set to true opens the
        // screen in edit mode.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("intent_upload", old).putExtra("intent_media_edit", true);
        UploadActivity editor = Robolectric.buildActivity(UploadActivity.class, edit).setup().get();
        // The title field is filled from the passed post, which shows the edit extras were read.
        assertEquals("Welcome back", ((EditText) editor.findViewById(R.id.upload_edt_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.upload_edt_post)).setText("Term starts Tuesday");
        editor.findViewById(R.id.toolbar_btn_right).performClick();
        Uploads.runStarted();
        StandIn.await(editor::isFinishing);
        // If no post with id m1 is on the server, post returns null and this line throws instead
        // of failing the assertion.
        assertEquals("Term starts Tuesday", post("m1").get("post").getAsString());
    }

    /** A staff member's new post, from the feed's add button, tags children, staff, outcomes and a curriculum entry through their pickers; the post holds them. */
    @Test
    public void tagsChildrenStaffOutcomesAndCurriculum() throws Exception {
        // This test logs in first, so the upload screen is reached from the home feed rather than
        // built directly.
        MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
        // The right toolbar button of the fragment in the activity's container starts the upload
        // screen, whose intent is taken on the next line.
        main.getSupportFragmentManager().findFragmentById(R.id.activity_container).requireView().findViewById(R.id.toolbar_btn_right).performClick();
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.upload_edt_post)).setText("Sand play");

        screen.findViewById(R.id.upload_tv_tag).performClick();
        // Each Pickers.open hands back the picker activity started from the upload screen;
        // Pickers.confirm returns its choice to that screen.
        Activity picker = Pickers.open(screen);
        Pickers.tapRows(picker, R.id.tag_people_recycler_view, "Eli Ford");
        Pickers.confirm(screen, picker);
        screen.findViewById(R.id.toolbar_btn_filter).performClick();
        screen.findViewById(R.id.upload_tv_tag_staff).performClick();
        picker = Pickers.open(screen);
        Pickers.tapRows(picker, R.id.tag_staff_rv, "Ben Cole");
        Pickers.confirm(screen, picker);
        screen.findViewById(R.id.upload_tv_outcomes).performClick();
        picker = Pickers.open(screen);
        Pickers.tapRows(picker, R.id.learning_outcome_rv_cups, "Kindness", "Curiosity");
        // This list mixes learning outcomes with the quality-standard item "1.1 Program"; the
        // created post keeps them apart, in learningOutcomes and nqs.
        Pickers.tapRows(picker, R.id.learning_outcome_rv, "Children are effective communicators", "1.1 Program", "Children have a strong sense of identity");
        Pickers.confirm(screen, picker);
        screen.findViewById(R.id.upload_tv_curriculum).performClick();
        picker = Pickers.open(screen);
        CurriculumActivity curriculum = (CurriculumActivity) picker;
        // The curriculum entries load after the picker opens, so the test waits until both are
        // present before laying out the list.
        StandIn.await(() -> curriculum.entries.size() == 2);
        RecyclerView entries = curriculum.findViewById(R.id.curriculum_rv);
        // Without the measure and a 500 by 1000 layout the list would have no child views, and
        // getChildAt(0) would return null.
        entries.measure(0, 0);
        entries.layout(0, 0, 500, 1000);
        // Picking the first entry is what sets programId to "cu1" below.
        entries.getChildAt(0).findViewById(ResourceIds.item_curriculum_ll).performClick();
        Pickers.confirm(screen, picker);

        JsonObject created = Uploads.post(screen, server);
        // A single tagged child comes back as a plain string, while staffId and phoenixCups are
        // JSON arrays.
        assertEquals("k2", created.get("childrenIds").getAsString());
        assertEquals("Eli Ford", created.get("children").getAsString());
        assertEquals("[\"s2\"]", created.get("staffId").toString());
        // Outcomes tapped in the order communicators, then identity, come back with identity
        // first, so the order here is the post's own and not the tap order.
        assertEquals("Children have a strong sense of identity,Children are effective communicators", created.get("learningOutcomes").getAsString());
        assertEquals("1.1 Program", created.get("nqs").getAsString());
        // The cups stay in the order they were tapped.
        assertEquals("[\"Kindness\",\"Curiosity\"]", created.get("phoenixCups").toString());
        assertEquals("cu1", created.get("programId").getAsString());
    }

    /** The type menu shows an observation's fields and keeps the type as the draft's; cancelling the upload closes the screen. */
    @Test
    public void typeMenuAndCancelledUpload() {
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class).setup().get();
        screen.findViewById(R.id.upload_tv_type).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the observation item, instead of clicking a shown
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.post_type_observation));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upload_ll_observation).getVisibility());
        // Choosing the type also stores it under the draft's preference key, read here through
        // PrefsHolder.prefs.
        assertEquals("Observation", PrefsHolder.prefs.getString("pref_post_draft_portfolio", ""));

        ((EditText) screen.findViewById(R.id.upload_edt_post)).setText("Block tower");
        screen.findViewById(R.id.toolbar_btn_right).performClick();
        // Idling lets the upload dialog be shown before its button is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) screen.uploadDialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the negative button the presenter's sending flag reads true and the screen is
        // finishing.
        assertTrue(screen.getPresenter().sending);
        assertTrue(screen.isFinishing());
    }

    /** Leaving a written post keeps it as the draft, which the next new post starts from. */
    @Test
    public void keepsDraftOnLeaving() {
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.upload_edt_post)).setText("Half written");
        // Leaving with text in the post opens an alert; its positive button, pressed next, closes
        // the screen and keeps the draft.
        screen.findViewById(R.id.toolbar_btn_left).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // A new screen built without extras starts with the kept text, so the draft outlives the
        // closed activity.
        UploadActivity next = Robolectric.buildActivity(UploadActivity.class).setup().get();
        assertEquals("Half written", ((EditText) next.findViewById(R.id.upload_edt_post)).getText().toString());
    }
}
