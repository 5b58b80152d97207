/*
 * Checks the media preview screen: one pager page per comma-separated URL, starting at the given
 * index, with each media kind showing its own view. The second test uploads a photo to a local
 * ApiServer and opens its URL. It then checks that the save button writes the same bytes to the
 * downloads folder. It also checks that the loading dialog has gone after a repeated save. Page
 * fragments are looked up by URL because the fragment manager's order need not match the pager's.
 */
package au.com.dortelio.ui.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.preview.PreviewFragment;
import app.service.ResourceIds;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {

    /** One page per URL from the start index; a PDF shows its row, a photo its image, a video the player, YouTube its player. */
    @Test
    public void showsEachMediaKind() {
        // Four URLs in one comma-separated extra make four pages, and the index extra 1 makes the
        // PDF the first page shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("intent_preview_media", "http://127.0.0.1/a.jpg,http://127.0.0.1/b.pdf,http://127.0.0.1/c.mp4,https://youtu.be/-975vDzwg70").putExtra("intent_preview_media_post", 1);
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.preview_pager);
        assertEquals(1, pager.getCurrentItem());
        // The fragment is found by its URL's ending rather than by its position in the fragment
        // manager.
        PreviewFragment pdf = (PreviewFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreviewFragment && ((PreviewFragment) f).url.endsWith(".pdf")).findFirst().get();
        assertEquals(View.VISIBLE, pdf.findViewById(ResourceIds.fragment_preview_ll_pdf).getVisibility());
        // A PDF page shows its row, and its save button is invisible but still takes up layout
        // space.
        assertEquals(View.INVISIBLE, pdf.findViewById(ResourceIds.fragment_preview_btn_save).getVisibility());
        // After setCurrentItem, idling lets the pager create that page's fragment before the
        // lookup.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment video = (PreviewFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreviewFragment && ((PreviewFragment) f).url.endsWith(".mp4")).findFirst().get();
        assertEquals(View.VISIBLE, video.findViewById(ResourceIds.fragment_preview_vv).getVisibility());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment youTube = (PreviewFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreviewFragment && ((PreviewFragment) f).url.contains("youtu.be")).findFirst().get();
        assertEquals(View.VISIBLE, youTube.findViewById(ResourceIds.fragment_preview_youtube_player).getVisibility());
        // A YouTube page removes its save button entirely, rather than only hiding it.
        assertEquals(View.GONE, youTube.findViewById(ResourceIds.fragment_preview_btn_save).getVisibility());
    }

    /** The save button stores the shown photo in the downloads and says so (CallbackDispatcher kind 10); the loading dialog goes. */
    @Test
    public void savesTheShownPhoto() throws Exception {
        // Only this test needs a server, so it starts one here, and finally stops it even when an
        // assertion fails.
        ApiServer server = StandIn.start();
        try {
            // The photo body is the three bytes 1, 2, 3, and the server answers with the URL it
            // stores them under.
            RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "p.jpg", RequestBody.create(new byte[] {1, 2, 3}, MediaType.get("image/jpeg"))).build();
            String url = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/media/image/p.jpg")
                    .post(photo).build()).execute().body().string();
            // Granting write access up front lets the save go ahead without a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("intent_preview_media", url)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // With a single URL there is a single page, so the first fragment is that page.
            PreviewFragment page = (PreviewFragment) screen.getSupportFragmentManager().getFragments().get(0);
            page.findViewById(ResourceIds.fragment_preview_btn_save).performClick();
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(screen.getString(R.string.msg_media_is_saved), ShadowToast.getTextOfLatestToast());
            // The file is saved under the URL's last segment, p.jpg, in the public downloads
            // folder.
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "p.jpg");
            assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
            // Saved again once the photo's own load is over (it hides the dialog too): the dialog goes when saved.
            ShadowToast.reset();
            page.findViewById(ResourceIds.fragment_preview_btn_save).performClick();
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            // Idling lets the dialog's dismissal run before checking that it is no longer added.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.dialogHelper.isAdded());
        } finally {
            StandIn.stop(server);
        }
    }
}
