/*
 * Checks the PDF-by-URL screen under Robolectric, building it each time from an intent with or
 * without the payslip extras. The toolbar title comes from the title extra and falls back to "PDF"
 * when that extra is missing. The right toolbar button queues one request with the system
 * DownloadManager.
 */
package au.com.dortelio.ui.viewpdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import au.com.dortelio.littletikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPdfUrlActivityTest {

    /**
     * Builds a fully set-up activity from the intent and reads the toolbar title, so each title
     * test differs only in its extras.
     */
    private String titleShownFor(Intent intent) {
        ViewPdfUrlActivity activity = Robolectric.buildActivity(ViewPdfUrlActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.toolbar_txt_title)).getText().toString();
    }

    @Test
    public void toolbarShowsTheTitleFromTheIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPdfUrlActivity.class)
                .putExtra("payslip_view_pdf_title", "Payslip March");
        assertEquals("Payslip March", titleShownFor(intent));
    }

    @Test
    public void withoutTitleTheToolbarSaysPdf() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPdfUrlActivity.class);
        assertEquals("PDF", titleShownFor(intent));
    }

    @Test
    public void toolbarRightButtonDownloadsThePdf() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPdfUrlActivity.class)
                .putExtra("payslip_view_pdf_url", "http://localhost:1/payslip.pdf");
        ViewPdfUrlActivity activity = Robolectric.buildActivity(ViewPdfUrlActivity.class, intent).setup().get();
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request shows that a single click queues a single download.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }
}
