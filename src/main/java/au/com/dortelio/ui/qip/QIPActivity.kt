/*
 * Reads the QIP address from preferences and downloads the whole file on a background thread. The
 * bytes go to the PDF view on the UI thread, with ActivityAction as its load callback.
 */
package au.com.dortelio.ui.qip

import android.os.Bundle
import android.widget.TextView
import app.runnable.ActivityAction
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import com.github.barteksc.pdfviewer.PDFView
import java.net.URL

/** The quality improvement plan: the centre's PDF (PREF_CONFIG_CENTRE_QIP_URL), loaded on its own thread. */
class QIPActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_document_detail

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_qip)
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        val url = PrefsHolder.prefs?.getString("PREF_CONFIG_CENTRE_QIP_URL", "").orEmpty()
        Thread {
            try {
                val bytes = URL(url).readBytes()
                runOnUiThread {
                    findViewById<PDFView>(R.id.document_detail_view_pdf).fromBytes(bytes).onLoad(ActivityAction(this)).load()
                }
            } catch (e: Exception) {
                // Any failure, such as a missing or malformed address or a network error, is
                // reported to the same ActivityAction as a load of 0 pages.
                runOnUiThread { ActivityAction(this).loadComplete(0) }
            }
        }.start()
    }
}
