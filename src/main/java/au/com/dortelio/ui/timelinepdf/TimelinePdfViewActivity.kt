package au.com.dortelio.ui.timelinepdf

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * A timeline PDF: DispatchRunnable kind 12 loads pdfUrl into web_view_pdf and BackgroundTask
 * saves it (both come in with the dispatchers).
 */
class TimelinePdfViewActivity : BaseActivity() {

    @JvmField
    var pdfUrl: String? = null

    override fun getLayoutId() = R.layout.activity_timeline_pdf

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_timeline_pdf)
    }
}
