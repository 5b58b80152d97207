package au.com.dortelio.ui.staffprofile

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Plain form for issue 11's staff profile: issue 11's version replaces it. */
class StaffProfileActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_staff_profile)
    }
}
