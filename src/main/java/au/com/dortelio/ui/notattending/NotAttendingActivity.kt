package au.com.dortelio.ui.notattending

import android.os.Bundle
import android.view.View
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Opened from the main screen's "+" menu (missing); the dates picked in its calendar dialog are
 * written into not_attendance_tv_date (app.dialog.DialogClickListener kind 3).
 */
class NotAttendingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_not_attending

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_not_attending)
    }

    fun findCachedView(id: Int): View? = findCachedViewById(id)
}
