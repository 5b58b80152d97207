package au.com.dortelio.ui.report.reports

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.ApiClientFactory
import app.sleepcheck.SleepReportFragment
import app.report.ReportPresenter
import app.report.ReportView
import app.report.RoomListCallback
import app.util.RoomsResponseCallback
import app.util.UserSession
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * The staff reports screen: loads the centre's rooms ("All" first), which its pages read as
 * [rooms], then shows the page named by the extra intent_report_page (a page title).
 */
class ReportActivity : BaseActivity(), ReportView {

    @JvmField
    var rooms: MutableList<RoomEntity>? = null

    private val presenter = ReportPresenter()

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).text = page()
        showLoading()
        ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(RoomsResponseCallback(this, RoomListCallback(presenter)))
    }

    private fun page(): String = intent.getStringExtra("intent_report_page") ?: getString(R.string.title_sleep_check)

    override fun showRooms(list: List<RoomEntity>) {
        hideLoading()
        rooms = list.toMutableList()
        val fragment: Fragment = when (page()) {
            getString(R.string.title_temperature) -> app.temperature.ReportFragment()
            getString(R.string.title_sytalio) -> au.com.dortelio.ui.report.sytalio.SytalioChangeFragment()
            getString(R.string.title_daily_report) -> app.dailyreport.ReportFragment()
            getString(R.string.title_attendance) -> au.com.dortelio.ui.report.attendances.AttendancesFragment()
            getString(R.string.title_worked_time) -> reports.ReportListingFragment().also {
                // The time since the staff member checked in to the centre (CentreCheckInActivity).
                it.startTime = app.util.PrefsHolder.prefs?.getLong("pref_centre_check_in_time", 0L) ?: 0L
                it.reportType = if (it.startTime > 0) "centre checkin" else ""
            }
            else -> SleepReportFragment()
        }
        showFragment(fragment, false)
        if (fragment is app.dailyreport.ReportView) {
            // The daily report sends every row of the chosen meal from the toolbar's check button.
            val submit = findViewById<View>(R.id.toolbar_btn_right)
            submit.visibility = View.VISIBLE
            submit.setOnClickListener { fragment.submitReports() }
        }
        if (fragment is au.com.dortelio.ui.report.attendances.AttendancesFragment) {
            // Moves the ticked children to another room (ActionClickListener's change-room dialog).
            val changeRoom = findViewById<View>(R.id.toolbar_btn_right)
            changeRoom.visibility = View.VISIBLE
            changeRoom.setOnClickListener(app.clicks.ActionClickListener(this))
        }
    }

    /** The pages show their own report lists. */
    override fun showReports(list: List<ReportEntity>) {}

    override fun showError() = showMessage(R.string.err_request_fails)
}
