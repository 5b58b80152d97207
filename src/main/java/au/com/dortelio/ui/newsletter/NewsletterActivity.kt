package au.com.dortelio.ui.newsletter

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The centre's newsletter. Opened from the settings (its row shows with PREF_CONFIG_DAILY_DIARY). */
class NewsletterActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_newsletter)
    }
}
