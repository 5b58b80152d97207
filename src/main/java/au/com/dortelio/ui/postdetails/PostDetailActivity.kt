package au.com.dortelio.ui.postdetails

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Smallest form of issue 8's post detail (a notification opens it with intent_post_media): issue 8's version replaces it. */
class PostDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_post)
    }
}
