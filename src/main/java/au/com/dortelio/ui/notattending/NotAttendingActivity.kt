package au.com.dortelio.ui.notattending

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogClickListener
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Opened from the main screen's "+" menu (missing); a tap on not_attendance_tv_date opens the calendar
 * dialog, whose picked dates app.dialog.DialogClickListener kind 3 writes into it.
 */
class NotAttendingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_not_attending

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_not_attending)
        findViewById<View>(R.id.not_attendance_tv_date).setOnClickListener {
            val calendar = layoutInflater.inflate(R.layout.dialog_not_attending_dates, null)
            AlertDialog.Builder(this).setView(calendar).setPositiveButton(android.R.string.ok, DialogClickListener(calendar, this))
                .setNegativeButton(android.R.string.cancel, null).show()
        }
    }

    fun findCachedView(id: Int): View? = findCachedViewById(id)
}
