/*
 * Hosts the staff list fragment in the shared child-screen layout, adding it only on a fresh
 * start.
 */
package au.com.dortelio.ui.staffprofile

import android.os.Bundle
import android.widget.TextView
import app.staff.StaffFragment
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The centre's staff profiles (StaffFragment), opened from the settings. */
class StaffProfileActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_profile)
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) showFragment(StaffFragment(), false)
    }
}
