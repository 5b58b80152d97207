/*
 * Checks the collage picker. A post with two media URLs is created on the ApiServer through the
 * app's own API client, and the collage screen is then opened. The grid shows one cell per URL,
 * and tapping a thumbnail ticks it. The toolbar then counts the ticked items, and getCheckedUrls
 * returns only the ticked URL. setup and teardown start and stop the server around each test and
 * set the centre id the post is filed under.
 */
package au.com.dortelio.ui.childrencollage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientFactory;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChildCollageTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The centre's photos and videos in a grid; a thumbnail tap ticks it. */
    @Test
    public void picksMedia() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("CentreId", "c1");
        // MediaUrl is a comma-separated list; its two entries become the grid's two cells, in this
        // order.
        post.addProperty("MediaUrl", "http://127.0.0.1/paint.jpg,http://127.0.0.1/song.mp4");
        JsonObject body = new JsonObject();
        body.add("posts", post);
        // The post is created before the screen is built, so it already exists when the screen
        // fetches the centre's media.
        new ApiClientFactory().service.createPost(body).execute();
        ChildCollageActivity screen = Robolectric.buildActivity(ChildCollageActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.child_collage_rv);
        StandIn.await(() -> grid.getAdapter() != null);
        // The explicit measure and layout make the grid create its cell views so getChildAt can
        // reach them; 900 by 900 is large enough for both.
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 900);
        assertEquals(2, grid.getChildCount());
        // Child 1 is the second URL, the video.
        grid.getChildAt(1).findViewById(ResourceIds.item_collage_imv_thumb).performClick();
        assertEquals("1 chosen", ((TextView) screen.findViewById(R.id.toolbar_txt_title)).getText().toString());
        // Only the ticked item's URL is handed on, not every item's.
        assertEquals("http://127.0.0.1/song.mp4", screen.getCheckedUrls());
    }
}
