package au.com.dortelio.ui.messageboard.list

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Smallest form of issue 11's message list (intent_program_detail): issue 11's version replaces it. */
class MessageListActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_messages)
    }
}
