package au.com.dortelio.ui.staffcommunications.diary

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.api.ApiClientFactory
import app.clicks.ActionClickListener
import app.diary.DiaryLoadCallback
import app.diary.DiaryPagerAdapter
import app.diary.StaffDiaryFragment
import app.util.UserSession
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Staff diary and tasks: two pages in staffDiaryViewPager (DiaryPagerAdapter with StaffDiaryFragment),
 * the filter button (ActionClickListener: the page's filter menu), the count of open tasks. Each page
 * loads the staff diary when its view is made, and again on a pull (loadData).
 */
class StaffDiaryActivity : BaseActivity() {

    @JvmField
    var pagerAdapter: DiaryPagerAdapter? = null

    override fun getLayoutId() = R.layout.activity_staff_diary

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_diary)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is StaffDiaryFragment) load(f)
            }
        }, false)
        pagerAdapter = DiaryPagerAdapter(this, supportFragmentManager, listOf(R.string.staff_diary_page_diary, R.string.staff_diary_page_tasks))
        val pager = findViewById<ViewPager>(R.id.staffDiaryViewPager)
        pager.adapter = pagerAdapter
        // A task's push opens the tasks page
        if (intent.getBooleanExtra("intent_open_from_push", false)) pager.currentItem = 1
        findViewById<View>(R.id.toolbar_btn_filter).setOnClickListener(ActionClickListener(this))
    }

    fun findViewCached(id: Int): View? = findCachedViewById(id)

    /** Loads the staff diary again into each page (a pull on either page). */
    fun loadData() {
        val pages = pagerAdapter?.fragments ?: return
        for (i in 0 until pages.size()) load(pages.valueAt(i) as StaffDiaryFragment)
    }

    /** The page keeps the entries of its kind (DiaryCallbacks) and shows them. */
    private fun load(page: StaffDiaryFragment) {
        showLoading()
        ApiClientFactory().service.getStaffDiary(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(DiaryLoadCallback(page.presenter, this))
    }

    /** The task page reports how many entries it shows. */
    fun showStaffCount(isCountChanged: Boolean, count: Int) {
        if (isCountChanged) findViewById<TextView>(R.id.staff_diary_tv_count).text = getString(R.string.staff_diary_count, count)
    }
}
