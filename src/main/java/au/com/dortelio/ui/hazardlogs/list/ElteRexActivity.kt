package au.com.dortelio.ui.hazardlogs.list

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The hazard logs; its list and pull-to-refresh come with the refresh dispatcher. */
class ElteRexActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_hazard_logs)
    }
}
