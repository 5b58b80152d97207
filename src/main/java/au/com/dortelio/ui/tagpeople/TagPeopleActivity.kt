package au.com.dortelio.ui.tagpeople

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.clicks.ActionClickListener
import app.runnable.ActivityTask
import app.search.SearchCallback
import app.util.RoomsListener
import app.util.RoomsResponseCallback
import app.util.UserSession
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.searchview.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Opened for result (101, 107) with intent_tag_people (the children already tagged, ticked here):
 * lists the centre's children, narrowed by the search text (ActivityTask kind 5) and by the rooms
 * ticked in the filter popup, which the room text opens (ActionClickListener) once the centre's rooms
 * are loaded. The toolbar's check returns the ticked children under intent_tag_people.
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

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_tag_people)
        findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
        mFilterPopup = PopupWindow(layoutInflater.inflate(R.layout.layout_child_filter_popup, null),
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        findViewById<View>(R.id.tag_people_tv_room).setOnClickListener(ActionClickListener(this))
        val adapter = people.TagPeopleAdapter()
        mAdapter = adapter
        val list = findViewById<RecyclerView>(R.id.tag_people_recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<SearchView>(R.id.tag_people_search_view).setCallback(object : SearchCallback {
            override fun onSearchSubmit(query: String) = runOnUiThread(ActivityTask(this@TagPeopleActivity, query))

            override fun onSearchTextChanged(query: String) = runOnUiThread(ActivityTask(this@TagPeopleActivity, query))

            override fun onSearchCleared() = runOnUiThread(ActivityTask(this@TagPeopleActivity, ""))
        })
        ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(RoomsResponseCallback(this, this))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val tagged = (intent.getSerializableExtra("intent_tag_people") as List<UserEntity>?).orEmpty().map { it.id }
        ApiClientFactory().service.getRoomChildren(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), "")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ children ->
                children.forEach { it.isChecked = it.id in tagged }
                adapter.setItems(children)
                adapter.notifyDataSetChanged()
            }, { showMessage(R.string.err_request_fails) })
    }

    override fun onRoomsLoaded(rooms: List<RoomEntity>) {
        mRooms = rooms
    }

    override fun onRoomsError(throwable: Throwable) = showMessage(R.string.err_request_fails)

    /** The filter popup's OK: only the children of the ticked rooms are listed (all when none is ticked). */
    fun applyRoomFilter() {
        val adapter = mAdapter ?: return
        val rooms = mRooms.filter { it.isChecked }.map { it.roomId ?: it.id }
        adapter.adapterItems = ArrayList(adapter.items.orEmpty().filter { rooms.isEmpty() || it.roomId in rooms })
        adapter.notifyDataSetChanged()
    }

    /** The toolbar's check returns the ticked children. */
    override fun onClick(view: View) {
        if (view.id != R.id.toolbar_btn_right) return super.onClick(view)
        setResult(RESULT_OK, Intent().putExtra("intent_tag_people", mAdapter?.checked() ?: ArrayList<UserEntity>()))
        finish()
    }
}
