/*
 * Drives a child's document upload end to end under Robolectric. The list screen's add button
 * starts the upload screen for a result, and the test builds that screen from the captured Intent.
 * It fills in the title, note, expiry and a PDF, then submits and runs the queued uploads. It then
 * checks the record the ApiServer stored and hands the result back to the list to see the new row.
 * The two activities are separate Robolectric controllers, linked only through that Intent.
 */
package au.com.dortelio.ui.childdocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.Picker;
import java.io.File;
import java.nio.file.Files;
import au.com.dortelio.ui.childdocument.add.UploadChildDocumentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChildDocumentTest {

    /**
     * Kept from setUp to tearDown so the test can read back, through the server's own list
     * handler, what the app saved.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Set before any activity is built, so screens that read the centre preference find c1.
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void uploadedDocumentIsStoredAndListed() throws Exception {
        // The child id and name extras start on the list screen; the childId and child assertions
        // below expect the same values in the saved record, so they must be carried into the
        // upload.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildDocumentActivity.class)
                .putExtra("intent_injury_child", "k1").putExtra("intent_injury_child_name", "Dora Diaz");
        ChildDocumentActivity list = Robolectric.buildActivity(ChildDocumentActivity.class, open).setup().get();
        list.findViewById(R.id.child_document_btn_add).performClick();
        // The add button starts the upload screen for a result; this same Intent builds the upload
        // activity and is handed back later in receiveResult.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        UploadChildDocumentActivity upload = Robolectric.buildActivity(UploadChildDocumentActivity.class, add).setup().get();
        ((EditText) upload.findViewById(ResourceIds.upload_child_document_tv_title)).setText("Medical plan");
        ((EditText) upload.findViewById(ResourceIds.upload_child_document_tv_note)).setText("From the GP");
        // The expiry picker (date, then time) and the photo/PDF picker (UploadChildDocumentClickListener 0 and 2).
        upload.findViewById(ResourceIds.upload_child_document_tv_time).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read only after both picker dialogs are confirmed, so the expected expiry is whatever
        // the default date and time were formatted to, not a fixed string.
        String expiry = ((EditText) upload.findViewById(ResourceIds.upload_child_document_tv_time)).getText().toString();
        // The picker's gallery lists the device's PDFs too; a tick and its forward button return it.
        upload.findViewById(R.id.upload_child_document_tv_media).performClick();
        // A real temporary file beginning with the PDF header bytes, so anything that reads the
        // file finds PDF content.
        File pdf = File.createTempFile("plan", ".pdf");
        Files.write(pdf.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        // Hands the file back to the upload screen as if it had been chosen in the picker, with
        // the PDF MIME type.
        Picker.galleryFile(upload, pdf, 0, "application/pdf");
        upload.findViewById(R.id.upload_child_document_btn_submit).performClick();
        // Runs the uploads the submit started; only after this does the test wait for the upload
        // screen to finish.
        Uploads.runStarted();
        StandIn.await(upload::isFinishing);
        // The first childDocuments record, the one this upload created.
        JsonObject saved = server.list("childDocuments").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("k1", saved.get("childId").getAsString());
        assertEquals("Dora Diaz", saved.get("child").getAsString());
        assertEquals("From the GP", saved.get("comments").getAsString());
        assertEquals(expiry, saved.get("expiryDate").getAsString());
        // Only the documents/ path is checked, because the rest of the media URL depends on the
        // server.
        assertTrue(saved.get("mediaUrl").getAsString().contains("documents/"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // Delivers RESULT_OK for the add Intent to the list, which then reloads; the adapter count
        // is polled until the new row appears.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView rv = list.findViewById(R.id.child_document_rv);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1);
        // The title typed into the upload form is the one shown on the listed item.
        assertEquals("Medical plan", list.getAdapter().adapterItems.get(0).getTitle());
    }
}
