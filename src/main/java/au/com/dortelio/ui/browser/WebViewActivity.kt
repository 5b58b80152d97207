package au.com.dortelio.ui.browser

import android.os.Bundle
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.runnable2.ActivityTask
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * A web page in the app (intent_web_url, titled intent_web_title). With intent_web_print the
 * toolbar's right button prints the page. A PDF link is shown in web_view_pdf by ActivityTask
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
        printManager.print(title.toString(), findViewById<WebView>(R.id.web_view).createPrintDocumentAdapter(title.toString()), null)
    }
}
