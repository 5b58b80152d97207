/*
 * Follows one PDF post from the feed to a saved download under Robolectric. The test creates the
 * post on the ApiServer through the app's own API client, logs in, finds the post in the home
 * feed's adapter and clicks its media. It then builds each next activity from the intent the
 * previous one started. The checks cover the PDF screen's URL, that the PDF view got as far as its
 * decoder, and that the toolbar's right button inserts a Downloads row and shows the saved toast.
 * The server is started inside the test and stopped in a finally block, so a failed assertion
 * still shuts it down.
 */
package au.com.dortelio.ui.timelinepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientFactory;
import app.home.HomeFragment;
import app.preview.PreviewFragment;
import app.service.ResourceIds;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.preview.PreviewActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * A post's PDF opens from the feed in the preview, whose PDF row shows it in the
 * timeline PDF screen (DispatchRunnable kind 12); its download saves it in the downloads
 * (BackgroundTask job FOUR, CallbackDispatcher kind 17).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelinePdfTest {

    @Test
    public void aPostsPdfOpensAndIsSaved() throws Exception {
        ApiServer server = StandIn.start();
        try {
            JsonObject post = new JsonObject();
            post.addProperty("CentreId", "c1");
            post.addProperty("Title", "Term letter");
            post.addProperty("MediaUrl", "/media/docs/sun-safety.pdf");
            JsonObject body = new JsonObject();
            // The post is nested under the "posts" key of the request body sent to createPost.
            body.add("posts", post);
            // execute() makes the call synchronously, so the post is on the server before the
            // login below loads the feed.
            new ApiClientFactory().service.createPost(body).execute();
            MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
            // The feed fills after login, so the test waits until an item with this title is in
            // the adapter's list.
            StandIn.await(() -> home.mAdapter.adapterItems.stream().anyMatch(m -> "Term letter".equals(m.getTitle())));
            List<MediaEntity> items = home.mAdapter.adapterItems;
            // indexOf finds the same object the stream returned, so row is that item's adapter
            // position; the wait above ensures findFirst is not empty.
            int row = items.indexOf(items.stream().filter(m -> "Term letter".equals(m.getTitle())).findFirst().get());
            RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
            // Robolectric does not lay out views on its own; measuring and laying out a 1000 by
            // 3000 area creates the holders, so findViewHolderForAdapterPosition returns non-null
            // for rows inside that area.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_post_media).performClick();

            // getNextStartedActivity returns the intent started by the media click, so the preview
            // is built with the post's extras.
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // Idling runs posted work so that the preview's fragment has been added before
            // getFragments is read.
            shadowOf(Looper.getMainLooper()).idle();
            PreviewFragment page = (PreviewFragment) preview.getSupportFragmentManager().getFragments().get(0);
            page.findViewById(ResourceIds.fragment_preview_ll_pdf).performClick();
            Intent open = shadowOf(preview).getNextStartedActivity();
            TimelinePdfViewActivity pdf = Robolectric.buildActivity(TimelinePdfViewActivity.class, open).setup().get();
            // The relative MediaUrl of the post is expected to be joined to the server's base
            // address, whose port comes from server.port().
            assertEquals("http://127.0.0.1:" + server.port() + "/media/docs/sun-safety.pdf", pdf.pdfUrl);
            // The PDF view is handed the fetched file: its decoder runs (and stops at PDFium's
            // native library, which this host lacks), not a failed download.
            StandIn.await(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
            assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);

            // Clearing earlier toasts means the wait below can only be satisfied by a toast from
            // this click.
            ShadowToast.reset();
            pdf.findViewById(R.id.toolbar_btn_right).performClick();
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(pdf.getString(R.string.msg_media_is_saved), ShadowToast.getTextOfLatestToast());
            // The first insert recorded on the content resolver is taken as the saved download's
            // row.
            ContentValues saved = shadowOf(pdf.getContentResolver()).getInsertStatements().get(0).getContentValues();
            assertEquals("application/pdf", saved.getAsString(MediaStore.Downloads.MIME_TYPE));
            assertTrue(saved.getAsString(MediaStore.Downloads.DISPLAY_NAME).endsWith(".pdf"));
        } finally {
            // Runs whether or not an assertion failed, so the server is always stopped.
            StandIn.stop(server);
        }
    }
}
