/*
 * Checks that a notification pointing at a useful document opens DocumentDetailActivity. That
 * screen loads the document's title and PDF URL from the ApiServer and hands the fetched file to
 * the PDF view. The notification entity is built from JSON and passed straight to the fragment's
 * onItemClick, so no notification list has to load.
 */
package au.com.dortelio.ui.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.notification.NotificationFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.NotificationEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.documents.details.DocumentDetailActivity;
import au.com.dortelio.ui.main.MainActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.server.ApiServer;

/** A useful-document notification opens the document, whose PDF (DispatchRunnable kind 6) comes from the stand-in's media storage. */
@RunWith(RobolectricTestRunner.class)
public class DocumentDetailTest {

    @Test
    public void aDocumentNotificationShowsItsPdf() throws Exception {
        ApiServer server = StandIn.start();
        try {
            PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
            // Set before MainActivity is built, so it starts as a staff session.
            PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            NotificationFragment fragment = new NotificationFragment();
            main.showFragment(fragment, false);
            // Idling lets the fragment transaction complete before onItemClick uses the fragment.
            shadowOf(Looper.getMainLooper()).idle();
            // usefulDocuments holds the document id d1, and read is true; the new View only stands
            // in for the clicked row.
            fragment.onItemClick(new Gson().fromJson("{\"read\":true,\"usefulDocuments\":\"d1\"}", NotificationEntity.class), new View(main), 0);
            Intent open = shadowOf(main).getNextStartedActivity();
            DocumentDetailActivity document = Robolectric.buildActivity(DocumentDetailActivity.class, open).setup().get();
            // documentUrl is set once the document's details have arrived.
            StandIn.await(() -> document.documentUrl != null);
            assertEquals("Sun safety policy", ((TextView) document.findViewById(R.id.toolbar_txt_title)).getText().toString());
            // The URL is built from the running server's port, so the PDF is served by this test
            // server's media storage.
            assertEquals("http://127.0.0.1:" + server.port() + "/media/docs/sun-safety.pdf", document.documentUrl);
            // The PDF view is handed the fetched file: its decoder runs (here it stops at PDFium's
            // native library, which this host lacks, and the view logs that), not a failed download.
            StandIn.await(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
            assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);
        } finally {
            StandIn.stop(server);
        }
    }
}
