/*
 * Builds WebViewActivity from the intent extras that other screens pass and checks how it shows a
 * link. A web page loads in the web view with its title, and the print button shows when printing
 * is asked for. A PDF link goes to the PDF view instead. The print test installs
 * CapturingPrintManager as a Robolectric shadow, so the print button's PrintDocumentAdapter is
 * captured rather than handed to a print job. The test then drives the adapter's layout and write
 * by hand, checking that the bytes written equal the PDF file's bytes.
 */
package au.com.dortelio.ui.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.dortelio.littletikes.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class WebViewScreenTest {

    /** A page opened as the settings and child menus open it: its URL in the web view, its title, print when asked. */
    @Test
    public void opensPageWithTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("intent_web_url", "http://127.0.0.1/terms.html")
                .putExtra("intent_web_title", "Terms of use")
                .putExtra("intent_web_custom_program", "")
                .putExtra("intent_web_print", true);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/terms.html", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Terms of use", ((TextView) screen.findViewById(R.id.toolbar_txt_title)).getText().toString());
        // The right toolbar button is the print button; "intent_web_print" set to true makes it
        // visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_btn_right).getVisibility());
    }

    /** A PDF link goes to the PDF view (ActivityTask kind 0 opens it on its own thread), not the web view. */
    @Test
    public void showsAPdfLinkInThePdfView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("intent_web_url", "http://127.0.0.1:1/menu.PDF");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_view_pdf).getVisibility());
        // The web view is never asked to load anything for a PDF link.
        assertNull(shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A PDF link with printing on: the right button prints the PDF itself, its bytes written to the print job as they are. */
    @Test
    @Config(shadows = CapturingPrintManager.class)
    public void printsAPdfLinkFromThePdf() throws Exception {
        // A few bytes at a file URL; the PDF view (ActivityTask kind 0 opens the same URL) only logs that it cannot load them.
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        // The PDF is a real temporary file, so the screen can read it through a file: URL;
        // deleteOnExit removes it when the JVM exits.
        File source = File.createTempFile("menu", ".pdf");
        source.deleteOnExit();
        Files.write(source.toPath(), pdf);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("intent_web_url", source.toURI().toURL().toString())
                .putExtra("intent_web_title", "Menu")
                .putExtra("intent_web_print", true);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The field is static and outlives earlier tests, so it is cleared before the click; a
        // non-null value afterwards can only come from this click.
        CapturingPrintManager.adapter = null;
        screen.findViewById(R.id.toolbar_btn_right).performClick();
        PrintDocumentAdapter adapter = CapturingPrintManager.adapter;
        assertNotNull("PrintManager.print got no document adapter", adapter);

        // Layout runs first, as the print framework would run it, before onWrite. Old attributes
        // are passed as null and the callback ignores the result.
        adapter.onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {}
        }, new Bundle());
        File printed = File.createTempFile("printed", ".pdf");
        printed.deleteOnExit();
        CountDownLatch written = new CountDownLatch(1);
        // Read-write with create, so the adapter can write into the empty temporary file;
        // try-with-resources closes the descriptor before its bytes are read back.
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE)) {
            // Any of the three outcomes counts the latch down, so the wait only bounds the time;
            // the byte comparison below decides success.
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override public void onWriteFinished(PageRange[] pages) { written.countDown(); }
                @Override public void onWriteFailed(CharSequence error) { written.countDown(); }
                @Override public void onWriteCancelled() { written.countDown(); }
            });
            // onWrite may finish on another thread, so the test waits up to 10 seconds for the
            // callback.
            assertTrue("the print job was not written within 10 s", written.await(10, TimeUnit.SECONDS));
        }
        // The print job gets the PDF's bytes as they are, with nothing re-rendered or added.
        assertArrayEquals(pdf, Files.readAllBytes(printed.toPath()));
    }

    /** Keeps the adapter that the screen hands to the print manager, instead of starting a print job. */
    @Implements(PrintManager.class)
    public static class CapturingPrintManager {
        /**
         * Static because Robolectric creates the shadow instance itself; the test reads the
         * captured adapter through the class.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }
    }
}
