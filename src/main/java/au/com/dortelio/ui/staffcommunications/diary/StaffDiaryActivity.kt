package au.com.dortelio.ui.staffcommunications.diary

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Smallest form of issue 11's staff diary (intent_open_from_push): issue 11's version replaces it. */
class StaffDiaryActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_staff_diary)
    }
}
