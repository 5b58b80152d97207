package au.com.dortelio.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.dortelio.littletikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_btn_right).getVisibility());
    }

    /** A PDF link goes to the PDF view (ActivityTask kind 0 opens it on its own thread), not the web view. */
    @Test
    public void showsAPdfLinkInThePdfView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("intent_web_url", "http://127.0.0.1:1/menu.PDF");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_view_pdf).getVisibility());
        assertNull(shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
