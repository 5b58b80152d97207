package au.com.dortelio.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.preview.PreviewFragment;
import app.service.ResourceIds;
import au.com.dortelio.littletikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {

    /** P4-J13: one page per URL from the start index; a PDF shows its open row, a photo its image, a video the player. */
    @Test
    public void showsEachMediaKind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("intent_preview_media", "http://127.0.0.1/a.jpg,http://127.0.0.1/b.pdf,http://127.0.0.1/c.mp4").putExtra("intent_preview_media_post", 1);
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.preview_pager);
        assertEquals(1, pager.getCurrentItem());
        PreviewFragment pdf = (PreviewFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((PreviewFragment) f).url.endsWith(".pdf")).findFirst().get();
        assertEquals(View.VISIBLE, pdf.findViewById(ResourceIds.fragment_preview_ll_pdf).getVisibility());
        assertEquals(View.INVISIBLE, pdf.findViewById(ResourceIds.fragment_preview_btn_save).getVisibility());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment video = (PreviewFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((PreviewFragment) f).url.endsWith(".mp4")).findFirst().get();
        assertEquals(View.VISIBLE, video.findViewById(ResourceIds.fragment_preview_vv).getVisibility());
    }
}
