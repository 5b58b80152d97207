package au.com.dortelio.ui.tagpeople

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.api.ApiClientFactory
import app.clicks.ActionClickListener
import app.util.RoomsListener
import app.util.RoomsResponseCallback
import app.util.UserSession
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Opened for result (101, 107) with intent_tag_people; shows its title. The room text opens the
 * filter popup (ActionClickListener) once the centre's rooms are loaded.
 */
class TagPeopleActivity : BaseActivity(), RoomsListener {

    /** The people to tag (filtered by ActivityTask kind 5). */
    @JvmField
    var mAdapter: people.TagPeopleAdapter? = null

    /** The filter popup (days, rooms, tags), opened by the room text through ActionClickListener. */
    lateinit var mFilterPopup: PopupWindow

    /** The centre's rooms and tags; the filter popup ticks those chosen. */
    lateinit var mRooms: List<RoomEntity>
    var mTags: List<ReportEntity> = ArrayList()

    /** The days chosen in the filter popup. */
    var filterMon = false
    var filterTue = false
    var filterWed = false
    var filterThu = false
    var filterFri = false

    override fun getLayoutId() = R.layout.activity_tag_people

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_tag_people)
        mFilterPopup = PopupWindow(layoutInflater.inflate(R.layout.layout_child_filter_popup, null),
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        findViewById<View>(R.id.tag_people_tv_room).setOnClickListener(ActionClickListener(this))
        ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(RoomsResponseCallback(this, this))
    }

    override fun onRoomsLoaded(rooms: List<RoomEntity>) {
        mRooms = rooms
    }

    override fun onRoomsError(throwable: Throwable) = showMessage(R.string.err_request_fails)
}
