/*
 * Checks under Robolectric that clicking a row bound by EvaluationImageAdapter starts
 * PreviewActivity, carrying the adapter's full comma-joined URL string and the clicked row's
 * position.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.EvaluationImageAdapter;
import au.com.dortelio.ui.preview.PreviewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {

    @Test
    public void tappingAnEvaluationImageOpensThePreviewAtItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Split on the comma, this gives the adapter's two-item list; the unsplit string is passed
        // as well, and it is what the preview Intent must carry.
        String urls = "http://localhost/a.jpg,http://localhost/b.jpg";
        EvaluationImageAdapter adapter = new EvaluationImageAdapter(activity, Arrays.asList(urls.split(",")), urls);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 1 is the second URL, so an Intent carrying position 0 would not pass.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(urls, started.getStringExtra("intent_preview_media"));
        // The -1 fallback makes a missing extra fail.
        assertEquals(1, started.getIntExtra("intent_preview_media_post", -1));
    }
}
