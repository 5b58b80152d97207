package au.com.dortelio.ui.browser

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Plain form for issue 8's web page screen (intent_web_url, intent_web_title): issue 8's version replaces it. */
class WebViewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_web)
    }
}
