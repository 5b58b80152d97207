package au.com.dortelio.ui.roster

import android.os.Bundle
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.roster.RosterPagerAdapter
import app.roster.RosterPresenter
import app.roster.RosterView
import app.service.ResourceIds
import app.ui.UiTask
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.entity.RosterEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import java.util.Calendar

/**
 * The weekly staff roster: one page a day (RosterPagerAdapter) for the week of mCal, the whole
 * centre or the selection currentSelection (my shift, a room id). The toolbar's week, calendar and
 * leave buttons (RosterToolbarClickListener) and the room popup (RoomPickerItemListener) join with
 * the dispatchers' issue; each page's rows are filled by UiTask type 1 when the page shows.
 */
class RosterActivity : BaseActivity(), RosterView {

    companion object {
        @JvmField
        val initMarker = 0

        @JvmField
        val CLASS_INIT = 0
    }

    lateinit var mCal: Calendar
    lateinit var mDisplayRosters: List<@JvmSuppressWildcards RosterEntity>

    @JvmField
    var rosters: List<@JvmSuppressWildcards RosterEntity>? = null

    @JvmField
    var staffs: List<UserEntity>? = null

    @JvmField
    var leaveStaffs: List<UserEntity>? = null

    @JvmField
    var roomPopup: ListPopupWindow? = null

    @JvmField
    var mRosterLabel: String? = null

    @JvmField
    var currentSelection = ""

    private val presenter = RosterPresenter()

    fun getPresenter() = presenter

    override fun getLayoutId() = R.layout.activity_roster

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(ResourceIds.toolbar_txt_title).setText(R.string.centre_roster)
        mCal = Calendar.getInstance()
        mCal.firstDayOfWeek = Calendar.MONDAY
        mCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        // Each day's rows are filled when its page shows (UiTask type 1).
        findViewById<ViewPager>(ResourceIds.roster_viewpager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<ViewPager>(ResourceIds.roster_viewpager).post(UiTask(this@RosterActivity, position))
            }
        })
        loadRoster()
    }

    /** Loads the week of mCal, then shows it for the selection ("" is the whole centre). */
    @JvmOverloads
    fun loadRoster(selection: String = currentSelection) {
        currentSelection = selection
        showProgress()
        presenter.loadRoster(mCal)
    }

    override fun showRosters(rosters: ArrayList<RosterEntity>, error: Boolean) {
        hideProgress()
        if (error) {
            showError()
            return
        }
        this.rosters = rosters
        mDisplayRosters = if (currentSelection.isEmpty()) rosters else RosterPresenter.buildRosterList(
            presenter, rosters, currentSelection == getString(R.string.my_shift), currentSelection, null, 8
        )
        findViewById<TextView>(ResourceIds.roster_tv_total).text =
            getString(R.string.roster_total, mDisplayRosters.sumOf { it.childList.size })
        val pager = findViewById<ViewPager>(ResourceIds.roster_viewpager)
        pager.adapter = RosterPagerAdapter(supportFragmentManager, mDisplayRosters)
        pager.post(UiTask(this, pager.currentItem))
    }

    override fun showRostersAndUsers(rosters: ArrayList<RosterEntity>, users: ArrayList<UserEntity>, filter: String) {
        staffs = users
        currentSelection = filter
        showRosters(rosters, false)
    }

    override fun showUsers(users: List<UserEntity>) {
        staffs = users
    }

    override fun showRooms(rooms: List<RoomEntity>) {}

    override fun showError(error: String) = showMessage(error)

    override fun showError() = showMessage(R.string.err_event_cant_response)
}
