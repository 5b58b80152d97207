// Stand-by until the tangle (DiaryPagerAdapter, StaffDiaryFragment, ActionClickListener) enters the build: then delete this
// file and take StaffDiaryActivity.kt (the joined screen, listed in buildsrc/out-of-build.txt until then) in.
package au.com.dortelio.ui.staffcommunications.diary

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.service.ResourceIds
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Staff diary and tasks: two pages in staffDiaryViewPager (DiaryPagerAdapter with StaffDiaryFragment),
 * a filter button, the count of open tasks. The pages, their loads (loadData) and the filter join
 * with the dispatchers' issue, which StaffDiaryFragment needs (ActionClickListener, RefreshListener).
 */
class StaffDiaryActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_staff_diary

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_diary)
    }

    fun findViewCached(id: Int): View? = findCachedViewById(id)

    /** The task page reports how many entries it shows. */
    fun showStaffCount(isCountChanged: Boolean, count: Int) {
        if (isCountChanged) findViewById<TextView>(R.id.staff_diary_tv_count).text = getString(R.string.staff_diary_count, count)
    }
}
