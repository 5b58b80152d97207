package au.com.dortelio.ui.browser

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.runnable.ActivityTask
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * A web page in the app (intent_web_url, titled intent_web_title). With intent_web_print the
 * toolbar's right button prints the page (a PDF link, the PDF). A PDF link is shown in web_view_pdf by ActivityTask
 * kind 0, on a thread of its own (it opens the URL).
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_web_view

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).text = intent.getStringExtra("intent_web_title")
        if (intent.getBooleanExtra("intent_web_print", false)) findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) = hideLoading()
        }
        showLoading()
        val url = intent.getStringExtra("intent_web_url").orEmpty()
        if (url.lowercase().endsWith(".pdf")) {
            webView.visibility = View.GONE
            findViewById<View>(R.id.web_view_pdf).visibility = View.VISIBLE
            Thread(ActivityTask(url, this)).start()
        } else webView.loadUrl(url)
    }

    override fun startPdfDownload() {
        val printManager = getSystemService(PRINT_SERVICE) as PrintManager
        val url = intent.getStringExtra("intent_web_url").orEmpty()
        // A PDF link is printed from the PDF itself: the web view has loaded nothing then.
        printManager.print(title.toString(), if (url.lowercase().endsWith(".pdf")) PdfPrintAdapter(url, title.toString())
            else findViewById<WebView>(R.id.web_view).createPrintDocumentAdapter(title.toString()), null)
    }

    /** Writes the PDF at url, as it is, to the print job, reading it on a thread of its own. */
    class PdfPrintAdapter(val url: String, val name: String) : PrintDocumentAdapter() {
        override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
                              callback: LayoutResultCallback, extras: Bundle?) {
            callback.onLayoutFinished(PrintDocumentInfo.Builder("$name.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true)
        }

        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
                             callback: WriteResultCallback) {
            Thread {
                try {
                    URL(url).openStream().use { input -> FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) } }
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: IOException) {
                    callback.onWriteFailed(e.message)
                }
            }.start()
        }
    }
}
