package au.com.dortelio.ui.roster

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.viewpager.widget.ViewPager
import app.api.ApiClientFactory
import app.preview.BackgroundTask
import app.roster.RoomPickerItemListener
import app.roster.RosterLoadTask
import app.roster.RosterToolbarClickListener
import app.roster.RosterPagerAdapter
import app.roster.RosterPresenter
import app.roster.RosterView
import app.service.ResourceIds
import app.ui.UiTask
import app.util.PrefsHolder
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.entity.RosterEntity
import au.com.dortelio.entity.SettingEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The weekly staff roster: one page a day (RosterPagerAdapter) for the week of mCal, the whole
 * centre or the selection currentSelection (my shift, not rostered on, a room id). The title opens
 * the room popup (RoomPickerItemListener: the centre, my shift, not rostered on, the staff on leave,
 * each room). The toolbar's previous and next week, calendar and leave buttons are
 * RosterToolbarClickListener 0-3 (a leave added comes back as 1001); each page's rows are filled by
 * UiTask type 1 when the page shows.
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
    var staffs: List<@JvmSuppressWildcards UserEntity>? = null

    @JvmField
    var leaveStaffs: List<@JvmSuppressWildcards UserEntity>? = null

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
        findViewById<View>(ResourceIds.toolbar_txt_title).setOnClickListener { roomPopup?.show() }
        listOf(R.id.roster_btn_prev, R.id.roster_btn_next, R.id.roster_btn_calendar, R.id.roster_btn_leave).forEachIndexed { action, id ->
            findViewById<View>(id).setOnClickListener(RosterToolbarClickListener(this, action))
        }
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
        val api = ApiClientFactory().rxService
        api.getStaff(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ showUsers(it) }, {})
        api.getRooms(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn")).enqueue(object : Callback<List<RoomEntity>> {
            override fun onResponse(call: Call<List<RoomEntity>>, response: Response<List<RoomEntity>>) = showRooms(response.body() ?: emptyList())
            override fun onFailure(call: Call<List<RoomEntity>>, t: Throwable) = showRooms(emptyList())
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) loadRoster()
    }

    private fun pref(key: String) = PrefsHolder.prefs?.getString(key, "") ?: ""

    /** Loads the week of mCal, then shows it for the selection ("" is the whole centre). */
    @JvmOverloads
    fun loadRoster(selection: String = currentSelection) {
        currentSelection = selection
        showProgress()
        presenter.loadRoster(mCal)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val end = (mCal.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 6) }
        ApiClientFactory().rxService.getRosterLeaves(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"), day.format(mCal.time), day.format(end.time))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ leaveStaffs = it }, {})
    }

    override fun showRosters(rosters: ArrayList<RosterEntity>, error: Boolean) {
        hideProgress()
        if (error) {
            showError()
            return
        }
        this.rosters = rosters
        @Suppress("UNCHECKED_CAST")
        showDays(if (currentSelection.isEmpty()) rosters else RosterLoadTask(rosters, currentSelection, this, staffs, presenter).call() as List<RosterEntity>)
    }

    /** Shows the day pages of the selection (the room popup's filter gives them already kept). */
    fun showDays(days: List<RosterEntity>) {
        hideProgress()
        mDisplayRosters = days
        val pager = findViewById<ViewPager>(ResourceIds.roster_viewpager)
        pager.adapter = RosterPagerAdapter(supportFragmentManager, mDisplayRosters)
        pager.post(UiTask(this, pager.currentItem))
    }

    /**
     * The rostered time of the popup's pick ("X hr Y min", BackgroundTask job TWO); where its rows
     * are not shifts (not rostered on) the job fails and the total goes.
     */
    fun showTotal(days: List<RosterEntity>) {
        val total = findViewById<TextView>(ResourceIds.roster_tv_total)
        Single.fromCallable(BackgroundTask(days)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ total.text = it as String; total.visibility = View.VISIBLE }, { total.visibility = View.GONE })
    }

    override fun showRostersAndUsers(rosters: ArrayList<RosterEntity>, users: ArrayList<UserEntity>, filter: String) {
        staffs = users
        currentSelection = filter
        showRosters(rosters, false)
    }

    override fun showUsers(users: List<UserEntity>) {
        staffs = users
    }

    /** The room popup: the whole centre (no room id), my shift, not rostered on, the staff on leave, then each room. */
    override fun showRooms(rooms: List<RoomEntity>) {
        val items = listOf("" to getString(R.string.centre_roster), getString(R.string.my_shift) to getString(R.string.my_shift),
            getString(R.string.not_restered_on) to getString(R.string.not_restered_on), getString(R.string.leave_staffs) to getString(R.string.leave_staffs)
        ).map { SettingEntity(it.second, it.first) } + rooms.map { SettingEntity(it.roomName, it.roomId) }
        roomPopup = ListPopupWindow(this).apply {
            anchorView = findViewById(ResourceIds.toolbar_txt_title)
            setAdapter(object : ArrayAdapter<SettingEntity>(this@RosterActivity, android.R.layout.simple_list_item_1, items) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                    (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)!!.name }
            })
            setOnItemClickListener(RoomPickerItemListener(this@RosterActivity))
        }
    }

    override fun showError(error: String) = showMessage(error)

    override fun showError() = showMessage(R.string.err_event_cant_response)
}
