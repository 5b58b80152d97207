/*
 * Pages staff time sheets by day. initData posts a DispatchRunnable to the pager, and the days it
 * produces arrive in showDays, which stores them and builds the pager adapter over them.
 */
package au.com.dortelio.ui.stafftimesheets

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.runnable.DispatchRunnable
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import staffsheets.StaffTimeSheetsPresenter
import staffsheets.StaffTimeSheetsView
import casualbooking.CasualWeekPagerAdapter
import java.util.Date

/**
 * Staff time sheets, a page (StaffTimeSheetsFragment) a day. The days come from DispatchRunnable
 * kind 11 and are paged by CasualWeekPagerAdapter type 3.
 */
class StaffTimeSheetsActivity : BaseViewModelActivity<StaffTimeSheetsView, StaffTimeSheetsPresenter>(), StaffTimeSheetsView {

    @JvmField
    var days: List<Date> = emptyList()

    override fun getViewModelClass() = StaffTimeSheetsPresenter::class.java

    override fun getLayoutId() = R.layout.activity_time_sheets

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_time_sheets)
        // Posting to the pager makes the runnable run later on the main thread, after initData has
        // returned.
        findViewById<ViewPager>(R.id.time_sheets_viewpager).post(DispatchRunnable(this))
    }

    override fun showDays(days: List<Date>) {
        this.days = days
        findViewById<ViewPager>(R.id.time_sheets_viewpager).apply {
            // Every call builds a new adapter over the full list of days, replacing any earlier
            // adapter.
            adapter = CasualWeekPagerAdapter(supportFragmentManager, days, 3)
            currentItem = 370
        }
    }

    override fun showError() = showMessage(R.string.err_event_cant_response)
}
