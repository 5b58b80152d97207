/*
 * Exercises the curriculum list and program detail screens for a staff user. In picker mode, the
 * list pre-ticks the entries a post already has and returns the ticked set. In normal mode, a row
 * tap opens ProgramDetailActivity with the entry id, and that screen either shows a PDF or lists
 * the week's programs by day. Two tests save an evaluation through its dialog: one with a photo
 * that is uploaded first, one checking that a photo from a cancelled dialog is dropped. openEntry
 * is shared: it builds the list, waits for both entries and returns the Intent a row tap starts.
 */
package au.com.dortelio.ui.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CurriculumTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // Both the centre and user preferences are set before any screen is built.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /** ClickDispatcher2 kind 8: in the picker a row tap ticks the entry. */
    @Test
    public void pickerTicksWhatThePostHasAndReturnsTheTicked() throws Exception {
        // Only the id is set, and entry cu2, the second in the list, starts ticked, so pre-ticking
        // matches entries by id.
        DiaryEntity picked = new DiaryEntity();
        picked.setId("cu2");
        ArrayList<DiaryEntity> selected = new ArrayList<>();
        selected.add(picked);
        // intent_program_for_upload puts the screen in picker mode, where a row tap ticks the
        // entry instead of opening its programs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class)
                .putExtra("intent_program_for_upload", true).putExtra("intent_web_custom_program", selected);
        CurriculumActivity activity = Robolectric.buildActivity(CurriculumActivity.class, intent).setup().get();
        StandIn.await(() -> activity.entries.size() == 2);
        assertFalse(activity.entries.get(0).isChecked());
        assertTrue(activity.entries.get(1).isChecked());
        RecyclerView list = activity.findViewById(R.id.curriculum_rv);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // Tapping row 0 ticks cu1 as well, so both entries are now ticked.
        list.getChildAt(0).findViewById(ResourceIds.item_curriculum_ll).performClick();

        // The toolbar's right button sets the result Intent with the ticked entries.
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        List<?> result = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("intent_web_custom_program");
        assertEquals(2, result.size());
        // The result follows list order, so cu1 comes first.
        assertEquals("cu1", ((DiaryEntity) result.get(0)).getId());
    }

    /** A curriculum entry's row opens its programs. */
    @Test
    public void entryRowOpensItsPrograms() throws Exception {
        // Row 1 is cu2, so its Intent carries cu2.
        Intent open = openEntry(1);
        assertEquals("cu2", open.getStringExtra("intent_program_detail"));
        // A program given as a PDF shows it (ActivityTask kind 3): the PDF view is handed the
        // file fetched from the stand-in (its decoder then stops at PDFium's native library, which
        // this host lacks, and the view logs that).
        ProgramDetailActivity program = Robolectric.buildActivity(ProgramDetailActivity.class, open).setup().get();
        // A PDFView log entry appears only once the decoder has been given the file.
        StandIn.await(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        assertEquals(View.VISIBLE, program.findViewById(R.id.program_detail_view_pdf).getVisibility());
        // An UnsatisfiedLinkError shows that the failure comes from the native library after the
        // file arrived, not from the download.
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);
    }

    /** The Intent that a curriculum entry's row starts. */
    private static Intent openEntry(int row) throws Exception {
        // Built without extras, so the screen is in normal mode and a row tap starts the program
        // screen.
        CurriculumActivity activity = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        StandIn.await(() -> activity.entries.size() == 2);
        RecyclerView list = activity.findViewById(R.id.curriculum_rv);
        // Zero measure specs followed by a 500 by 1000 layout create both rows as children.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(row).findViewById(ResourceIds.item_curriculum_ll).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void staffSavesAProgramsEvaluation() throws Exception {
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, openEntry(0)).setup().get();
        // mProgram is set once the program's details have loaded.
        StandIn.await(() -> activity.mProgram != null);
        // Entry cu1 is a weekly program, not a PDF, so its programs are listed by day.
        assertEquals("Weekly program", ((TextView) activity.findViewById(R.id.program_detail_tv_type)).getText().toString());

        // The week's programs by day: Monday's header, then its program with its evaluation button.
        RecyclerView list = activity.findViewById(R.id.program_detail_rv);
        StandIn.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        // Position 0 is Monday's header and position 1 is Monday's first program.
        assertEquals("Monday", ((TextView) list.getChildAt(0).findViewById(ResourceIds.item_program_detail_tv_header)).getText().toString());
        // Opens the evaluation dialog, whose content view the activity keeps in mEvaluationView.
        list.getChildAt(1).findViewById(ResourceIds.item_curriculum_btn_evaluation).performClick();
        ((EditText) activity.mEvaluationView.findViewById(ResourceIds.dialog_program_evaluation_edt)).setText("Found five leaves");
        // The dialog's photo button opens the camera; the photo is uploaded before the evaluation is saved.
        AlertDialog evaluation = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.mEvaluationView.findViewById(R.id.dialog_program_evaluation_btn_media).performClick();
        // Answers the camera request with a photo for the open dialog.
        Picker.photo(activity);
        evaluation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button; the photo upload is
        // then run by Uploads.runStarted.
        shadowOf(Looper.getMainLooper()).idle();
        Uploads.runStarted();
        // The toast is the sign that the save has finished.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.evaluation_saved), ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.list("evaluations").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        // programId and day come from the tapped row; evaluationMediaUrl comes from the uploaded
        // photo and is only checked to be a path.
        assertEquals("cu1", saved.get("programId").getAsString());
        assertEquals("Monday", saved.get("day").getAsString());
        assertEquals("Found five leaves", saved.get("evaluation").getAsString());
        assertTrue(saved.get("evaluationMediaUrl").getAsString().contains("/"));
    }

    /** A photo picked in an evaluation dialog that was then cancelled is not sent with the next evaluation. */
    @Test
    public void cancelledEvaluationsPhotoIsNotSentWithTheNext() throws Exception {
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, openEntry(0)).setup().get();
        StandIn.await(() -> activity.mProgram != null);
        RecyclerView list = activity.findViewById(R.id.program_detail_rv);
        StandIn.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        list.getChildAt(1).findViewById(ResourceIds.item_curriculum_btn_evaluation).performClick();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.mEvaluationView.findViewById(R.id.dialog_program_evaluation_btn_media).performClick();
        Picker.photo(activity);
        // The dialog is cancelled after a photo has been picked in it.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A second dialog is opened on the same row, this time without a photo.
        list.getChildAt(1).findViewById(ResourceIds.item_curriculum_btn_evaluation).performClick();
        ((EditText) activity.mEvaluationView.findViewById(ResourceIds.dialog_program_evaluation_edt)).setText("Sorted the leaves");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No photo upload is started: the evaluation is sent as text only.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        StandIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.evaluation_saved), ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.list("evaluations").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Sorted the leaves", saved.get("evaluation").getAsString());
        // The key is missing altogether, not merely empty.
        assertFalse(saved.has("evaluationMediaUrl"));
    }
}
