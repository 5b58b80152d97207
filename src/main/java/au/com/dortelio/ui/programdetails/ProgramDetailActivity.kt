package au.com.dortelio.ui.programdetails

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Smallest form of the program detail screen (intent_program_detail): its issue's version replaces it. */
class ProgramDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_program)
    }
}
