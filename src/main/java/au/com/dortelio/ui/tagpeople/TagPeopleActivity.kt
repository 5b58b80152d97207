package au.com.dortelio.ui.tagpeople

import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened for result (101, 107) with intent_tag_people; shows its title. */
class TagPeopleActivity : BaseActivity() {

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

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_tag_people)
    }
}
