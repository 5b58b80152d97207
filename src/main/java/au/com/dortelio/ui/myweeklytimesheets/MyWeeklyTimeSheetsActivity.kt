/*
 * Shows the signed-in staff member's time sheets in a ViewPager, one page per week. showWeeks
 * receives the week list with the index to open at and stores both in public fields. It then
 * builds the pager's adapter and moves to that week; showError reports a failed load.
 */
package au.com.dortelio.ui.myweeklytimesheets

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.runnable.DispatchRunnable
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import weeklytimesheets.WeeklyTimeSheetsPresenter
import weeklytimesheets.WeeklyTimeSheetsView
import casualbooking.CasualWeekPagerAdapter
import java.util.Date

/**
 * The signed-in staff member's time sheets, a page (TimeSheetDayFragment) a week. The weeks come
 * from DispatchRunnable kind 7 and are paged by CasualWeekPagerAdapter type 2.
 */
class MyWeeklyTimeSheetsActivity : BaseViewModelActivity<WeeklyTimeSheetsView, WeeklyTimeSheetsPresenter>(), WeeklyTimeSheetsView {

    @JvmField
    var weeks: List<Date> = emptyList()

    @JvmField
    var currentIndex = 0

    override fun getViewModelClass() = WeeklyTimeSheetsPresenter::class.java

    override fun getLayoutId() = R.layout.activity_time_sheets

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.my_time_sheets)
        // Posting queues the runnable on the main thread to run after initData returns, once the
        // pager is in the view hierarchy.
        findViewById<ViewPager>(R.id.time_sheets_viewpager).post(DispatchRunnable(this))
    }

    override fun showWeeks(weeks: List<Date>, currentIndex: Int) {
        this.weeks = weeks
        this.currentIndex = currentIndex
        findViewById<ViewPager>(R.id.time_sheets_viewpager).apply {
            adapter = CasualWeekPagerAdapter(supportFragmentManager, weeks, 2)
            // Set after the adapter, since the pager can only move to a page its adapter has.
            currentItem = currentIndex
        }
    }

    override fun showError() = showMessage(R.string.err_event_cant_response)
}
