/*
 * Completes an open task from the staff diary's task page, which is opened as a push would open
 * it, with centre c1, staff s1 and token t stored. The test lays out the task list and clicks the
 * row of the first task not yet done. It then ticks and comments in the complete dialog and
 * submits. It waits for that DiaryEntity to report completion and finds the saved comment in the
 * server's staffDiary list under the task's id.
 */
package au.com.dortelio.ui.staffcommunications.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.diary.StaffDiaryFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StaffTaskCompleteTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** A task's row opens the complete dialog; ticked and sent with a comment (DialogSubmitListener kind 1), the task is done. */
    @Test
    public void completesATaskWithAComment() throws Exception {
        StaffDiaryActivity activity = Robolectric.buildActivity(StaffDiaryActivity.class,
                new Intent().putExtra("intent_open_from_push", true)).setup().get();
        // Idling runs the work that setup posted before page 1's fragment and view are read.
        shadowOf(Looper.getMainLooper()).idle();
        StaffDiaryFragment tasks = (StaffDiaryFragment) activity.pagerAdapter.fragments.get(1);
        RecyclerView list = tasks.requireView().findViewById(R.id.staff_diary_rv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // 500 by 2000 pixels makes the rows into child views, so the child index matches the
        // adapter position used below.
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        int open = 0;
        while (((DiaryEntity) tasks.mAdapter.adapterItems.get(open)).isTaskCompleted()) open++;
        DiaryEntity task = (DiaryEntity) tasks.mAdapter.adapterItems.get(open);
        list.getChildAt(open).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_diary_complete_cb)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.dialog_diary_complete_edt_comment)).setText("Done on Monday");
        dialog.findViewById(R.id.dialog_diary_complete_btn_submit).performClick();
        // The same DiaryEntity object is polled, so the save must update it in place for the await
        // to end.
        StandIn.await(task::isTaskCompleted);

        assertTrue(task.isTaskCompleted());
        JsonObject saved = null;
        // Reads the staffDiary list handler directly and keeps the entry whose _id matches the
        // task; saved stays null when none matches, and the assertion then fails with a
        // NullPointerException.
        for (com.google.gson.JsonElement e : server.list("staffDiary").handle(new ApiServer.Request()).getAsJsonArray()) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(task.getId())) saved = e.getAsJsonObject();
        }
        assertEquals("Done on Monday", saved.get("comment").getAsString());
    }
}
