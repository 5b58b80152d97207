package au.com.dortelio.ui.preview

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Plain form for issue 8's media preview (intent_preview_media): issue 8's version replaces it. */
class PreviewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_preview)
    }
}
