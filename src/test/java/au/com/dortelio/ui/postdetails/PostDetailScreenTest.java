/*
 * Follows a post from the home feed into its detail screen, and checks how comments behave against
 * the local ApiServer. One comment is sent with a photo and shown after the reload, along with its
 * author. It is then liked, its likers are listed, it is unliked, and finally it is deleted. The
 * RecyclerViews are measured and laid out by hand so that rows exist, and they are laid out again
 * after each reload because rebinding replaces them. Server state is read back through the
 * comments list.
 */
package au.com.dortelio.ui.postdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.entity.CommentEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonArray;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PostDetailScreenTest {
    private ApiServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        main = StandIn.logIn("carla@example.org", "carla-pass");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The post opens from the feed, a comment is sent and shows after the reload with its author's name, is liked (the likers listed) and unliked, and is deleted. */
    @Test
    public void showsPostAndSendsComment() throws Exception {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // More than one item is needed, since the row at index 1 is clicked.
        StandIn.await(() -> home.mAdapter.getItemCount() > 1);
        RecyclerView feed = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        // Laying out the feed creates its rows; without this getChildAt(1) is null.
        feed.measure(0, 0);
        feed.layout(0, 0, 1000, 3000);
        feed.getChildAt(1).performClick();
        // The started intent is captured and not launched, so the detail activity is built from it
        // here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.post_detail_tv_title);
        // A non-empty title shows the post has loaded.
        StandIn.await(() -> title.length() > 0);
        assertEquals("Welcome back", title.getText().toString());

        ((EditText) screen.findViewById(R.id.post_detail_edt_comment)).setText("Lovely!");
        // The camera button's photo goes with the comment (uploaded first).
        screen.findViewById(R.id.post_detail_btn_camera).performClick();
        // Completes the camera's pick with a photo, so the send below includes media.
        Picker.photo(screen);
        screen.findViewById(R.id.post_detail_btn_send).performClick();
        // Runs the uploads the send started, so the comment can be posted with its media URL.
        Uploads.runStarted();
        StandIn.await(() -> screen.mAdapter.getItemCount() > 0);
        // The server holds the comment's media under a comments/ path, so the photo went up before
        // the comment.
        assertTrue(((JsonArray) server.list("comments").handle(new ApiServer.Request())).get(0).getAsJsonObject().get("mediaUrl").getAsString().contains("comments/"));
        assertEquals("Lovely!", ((CommentEntity) screen.mAdapter.adapterItems.get(0)).getComment());
        assertEquals("Carla Diaz", ((CommentEntity) screen.mAdapter.adapterItems.get(0)).getUsername());
        // The input field is cleared once the comment has been sent.
        assertTrue(((EditText) screen.findViewById(R.id.post_detail_edt_comment)).getText().toString().isEmpty());

        // The comment's delete button asks first; on OK the comment leaves the list and the server.
        RecyclerView list = screen.findViewById(R.id.details_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The like button likes the comment (the post reloads with it); again, takes the like back.
        list.getChildAt(0).findViewById(R.id.post_cmt_imv_like).performClick();
        // The screen reloads after a like, so the test waits until the comment's likedBy list is
        // filled.
        StandIn.await(() -> ((CommentEntity) screen.mAdapter.adapterItems.get(0)).getLikedBy() != null);
        assertEquals("p1", ((CommentEntity) screen.mAdapter.adapterItems.get(0)).getLikedBy().get(0).getUserId());
        // The reload rebinds the list, so it is laid out again before the next row lookup.
        list.layout(0, 0, 1000, 2000);
        // The like count lists the likers: a parent by their child.
        list.getChildAt(0).findViewById(R.id.post_cmt_tv_like).performClick();
        // Tapping the like count opens a dialog whose RecyclerView also needs its own layout
        // before its rows exist.
        RecyclerView likers = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_likes_recycler_view);
        likers.measure(0, 0);
        likers.layout(0, 0, 1000, 500);
        // A parent who likes is listed by their child's name, not their own.
        assertEquals("Dora Diaz", ((TextView) likers.getChildAt(0).findViewById(R.id.item_likes_tv_name)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_likes_btn_ok).performClick();
        list.getChildAt(0).findViewById(R.id.post_cmt_imv_like).performClick();
        // A second tap on like takes it back, and the reloaded comment has an empty likedBy.
        StandIn.await(() -> ((CommentEntity) screen.mAdapter.adapterItems.get(0)).getLikedBy().isEmpty());
        assertTrue(((CommentEntity) screen.mAdapter.adapterItems.get(0)).getLikedBy().isEmpty());
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.item_home_btn_delete).performClick();
        // Delete asks first, and only the positive button removes the comment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> ((JsonArray) server.list("comments").handle(new ApiServer.Request())).size() == 0);
        assertEquals(0, ((JsonArray) server.list("comments").handle(new ApiServer.Request())).size());
        // The comment has gone from both the server and the screen's adapter.
        assertEquals(0, screen.mAdapter.getItemCount());
    }
}
