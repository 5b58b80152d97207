package au.com.dortelio.ui.pushnoti

import android.view.View
import android.widget.TextView
import app.attendance2.ReportPresenter
import app.attendance2.ReportView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity

/**
 * Writes a push notification (push_edt_msg) for the group shown in push_tv_for (its tag). Sending
 * is confirmed through app.attendance2.ConfirmDialogListener (type 0), which comes into the build
 * with issue 13's AttendancesFragment; the group menu and the retry go through the dispatchers.
 */
class PushNotificationActivity : BaseViewModelActivity<ReportView, ReportPresenter>(), ReportView {

    override fun getLayoutId() = R.layout.activity_push_notification

    override fun getViewModelClass() = ReportPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_push_notification)
    }

    fun findViewCached(id: Int): View? = findCachedViewById(id)

    override fun onReportSaved() {
        showMessage(R.string.push_sent)
        finish()
    }

    override fun showError() {}
}
