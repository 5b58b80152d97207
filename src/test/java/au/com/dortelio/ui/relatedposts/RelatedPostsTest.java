/*
 * Runs the new-post flow end to end under Robolectric and checks what the server stores. The test
 * logs in, opens the upload screen from the main screen's toolbar, types a post, picks one row in
 * the related-posts picker, posts, and then reads the created record. A new ApiServer is started
 * before each test and stopped after it, so no record carries over from one test to the next.
 */
package au.com.dortelio.ui.relatedposts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Pickers;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.upload.UploadActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RelatedPostsTest {
    /**
     * Set in start and passed to StandIn.stop, so every test works against its own server.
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

    /** A new post, from the feed's add button, picks a related post in RelatedPostsActivity; the saved post links to it. */
    @Test
    public void relatesPost() throws Exception {
        MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
        // The right toolbar button of the fragment in activity_container starts the upload screen;
        // the intent it started is taken on the next line.
        main.getSupportFragmentManager().findFragmentById(R.id.activity_container).requireView().findViewById(R.id.toolbar_btn_right).performClick();
        // Building the activity from the intent that was actually started gives the upload screen
        // the same extras the main screen put on it.
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.upload_edt_post)).setText("Sand play, part two");
        screen.findViewById(R.id.toolbar_btn_filter).performClick();
        screen.findViewById(R.id.upload_tv_related).performClick();
        Activity picker = Pickers.open(screen);
        // Rows are matched by their shown text, so the picked post is the one titled "Welcome
        // back".
        Pickers.tapRows(picker, R.id.related_posts_rv, "Welcome back");
        Pickers.confirm(screen, picker);

        JsonObject created = Uploads.post(screen, server);
        // linkTo on the saved post must hold the id of the row picked in the picker.
        assertEquals("m1", created.get("linkTo").getAsString());
    }
}
