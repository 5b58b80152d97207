/*
 * Shows the staff diary as a list sorted by start date and scrolled to the first entry from today
 * onward. On the task screen it also works out which tasks are still open for the current user.
 * setupViews wires up the list, pull-to-refresh and the action button. showEntries filters
 * incoming entries off the main thread and hands them to DiaryCallbacks, and setupAdapter builds
 * the adapter and recalculates the open tasks. A row click either opens a post or shows a dialog
 * whose submit leads to showStaffCount, which marks the task done.
 */
package app.diary

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BaseMvpFragment as BaseFragment
import app.clicks.ActionClickListener
import decoration.LineDividerDecoration
import app.listener.BoardItemListener
import app.board.RefreshListener
import app.service.ResourceIds
import app.ui.DialogSubmitListener
import app.util.PrefsHolder as AppPreferences
import app.util.CalendarEventObserver as CalendarEventConsumer
import au.com.dortelio.entity.CalendarEntity
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.postdetails.PostDetailActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Date
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFromIterable
import io.reactivex.internal.observers.BiConsumerSingleObserver

class StaffDiaryFragment : BaseFragment<DiaryView, DiaryPresenter>(), DiaryView,
    BoardItemListener {

    /**
     * Maps view ids to views already found. It must be cleared whenever the view hierarchy goes
     * away, or lookups would return views from the old hierarchy.
     */
    val viewCache = mutableMapOf<Int, View>()

    lateinit var mAdapter: DiaryAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    var isTaskScreen = false
    var diaryList: List<DiaryEntity>? = null

    override fun getLayoutId() = R.layout.fragment_staff_diary

    override fun dismissLoading() = hideLoading()

    override fun getViewModelClass(): Class<DiaryPresenter> {
        return DiaryPresenter::class.java
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * On a cache miss the current view is searched, and only non-null results are stored; before
     * the view exists or after it is destroyed, the result is null.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.let { parent ->
            parent.findViewById<View>(id)?.apply {
                viewCache[id] = this
            }
        }
    }

    override fun setupViews() {
        injectSelf(this)
        // arguments must be present, because a null bundle makes the cast to Boolean throw.
        isTaskScreen = arguments?.getBoolean("BUNDLE_IS_TASK_SCREEN", false) as Boolean
        // mLayoutManager is assigned here and used by setupAdapter, so setupViews must run first.
        requireContext().also { ctx ->
            mLayoutManager = LinearLayoutManagerWrapper(ctx, RecyclerView.VERTICAL, false).also { lm ->
                (findViewCached(ResourceIds.staff_diary_rv) as RecyclerView?)?.apply {
                    setHasFixedSize(false)
                    layoutManager = lm
                    addItemDecoration(LineDividerDecoration(ctx, R.drawable.divider_line))
                }
            }
        }
        (findViewCached(ResourceIds.staff_diary_rl) as SwipeRefreshLayout)
            .setOnRefreshListener(RefreshListener(this))

        (findViewCached(ResourceIds.staff_diary_btn_event) as FloatingActionButton)
            .setOnClickListener(ActionClickListener(this))
    }

    @SuppressLint("CheckResult")
    override fun showEntries(response: List<DiaryEntity>) {
        (findViewCached(ResourceIds.staff_diary_btn_event) as FloatingActionButton).visibility =
            View.GONE
        // Entries are filtered by DiaryCallbacks kind 0 and collected on an io thread, and the
        // list reaches DiaryCallbacks kind 1 on the main thread.
        ObservableFromIterable(response)
            .filter(DiaryCallbacks(this, 0))
            .toList().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(
                BiConsumerSingleObserver(DiaryCallbacks(this, 1))
            )

        // This runs straight after subscribing, not after the filtered list arrives.
        if (isTaskScreen) {
            (findViewCached(ResourceIds.staff_diary_btn_event) as FloatingActionButton).visibility =
                View.VISIBLE
        }
    }

    @SuppressLint("CheckResult")
    fun updateTaskList() {
        if (!isTaskScreen) return
        if (diaryList.isNullOrEmpty()) return

        val result = mutableListOf<DiaryEntity>()
        for (entry in diaryList!!) {
            // Keeps incomplete entries that either have no staff id or have one containing the
            // current user id. With no stored user id, contains("") is true, so every incomplete
            // entry is kept.
            if (!(!entry.staffId.isNullOrEmpty() && !entry.staffId!!.contains(AppPreferences.prefs?.getString("pref_user_id", "") ?: "")) && !entry.isTaskCompleted) {
                result.add(entry)
            }
        }

        // The open tasks go to DiaryCallbacks kind 3, and errors go to RxJava's missing-error
        // handler.
        Observable.fromIterable(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList().subscribe(
            DiaryCallbacks(this, 3),
            Functions.ON_ERROR_MISSING
        )
    }

    fun addAllToCalendar() {
        // Returns when setupAdapter has not yet run or the adapter has no items.
        if (!::mAdapter.isInitialized) return
        val list = mAdapter.adapterItems
        if (list.isNullOrEmpty()) return

        // Permission is requested before the events are built; onRequestPermissionsResult calls
        // this method again once the permission is granted.
        checkCalendarPermission()

        val requestList = mutableListOf<CalendarEntity>()
        list.forEach {
            requestList.add(
                CalendarEntity().apply {
                    title = it.title
                    description = it.description
                    startDate = it.startDateTime
                    endDate = it.endDateTime
                }
            )
        }
        val activity = baseActivity()

        // Each event is emitted on its own to CalendarEventObserver with code -1, on the main
        // thread.
        Observable.fromIterable(requestList)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CalendarEventConsumer(-1, activity))
    }

    @SuppressLint("InflateParams")
    override fun onItemClick(item: Any?, view: View, position: Int) {
        // For the view-post button, item must be a String media value; every other click opens the
        // complete-task dialog.
        if (view.id == R.id.item_staff_diary_tv_view_post) {
            Intent(baseActivity(), PostDetailActivity::class.java).also {
                it.putExtra(
                    "intent_post_media",
                    item as String
                )
                startActivity(it)
            }
            return
        }

        val builder = AlertDialog.Builder(baseActivity())
        val inflater = LayoutInflater.from(baseActivity())
        val v = inflater.inflate(R.layout.dialog_diary_complete_task, null)
        builder.apply {
            setCancelable(true)
            setView(v)
        }

        val dialog = builder.create()

        // The checkbox is handled by ToggleEnableListener kind 0. Submit gets the row position so
        // that showStaffCount can update that row, and item must be non-null or !! throws.
        v.findViewById<CustomCheckbox>(ResourceIds.dialog_diary_complete_cb)
            .setOnCheckedChangeListener(ToggleEnableListener(v, 0))

        v.findViewById<CustomClickTextView>(ResourceIds.dialog_diary_complete_btn_submit)
            .setOnClickListener(
            DialogSubmitListener(this, item!!, v, position, dialog)
            )

        dialog.show()
    }

    fun setupAdapter(rs: List<DiaryEntity>?) {
        // yyyyMMdd strings have a fixed width, so comparing them as text matches calendar order.
        val fm = "yyyyMMdd"
        val today = DateFormat.format(fm, Date()).toString()

        var pos = 0
        val sortedList: List<DiaryEntity> = if (rs.isNullOrEmpty()) mutableListOf() else
            rs.sortedWith(DateComparator()).apply {
                var posSet = false
                // pos becomes the first index whose start date is today or later. For entries
                // before, before, today and after, pos is 2; if every entry is in the past, pos
                // stays 0.
                forEachIndexed { idx, entry ->
                    if (!posSet) {
                        // startDateTime must be non-null, or !! throws.
                        val dateStr = entry.startDateTime!!.getDateString(fm)
                        if (dateStr == today || dateStr > today) {
                            posSet = true
                            pos = idx
                        }
                    }
                }
            }
        mAdapter = DiaryAdapter(
            baseActivity(),
            sortedList,
            isTaskScreen,
            this
        )
        (findViewCached(ResourceIds.staff_diary_rv) as RecyclerView?)?.adapter = mAdapter
        mLayoutManager.scrollToPositionWithOffset(pos, 0)

        // Recomputed here so the open-task list always matches the adapter that was just built.
        updateTaskList()
    }

    override fun showStaffCount(success: Boolean, position: Int) {
        if (success) {
            // position is the adapter index that DialogSubmitListener received, and an
            // out-of-range index throws.
            mAdapter.adapterItems[position].isTaskCompleted = true
            mAdapter.notifyItemChanged(position)
            updateTaskList()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Each granted result before the first denied one calls addAllToCalendar; a denial returns
        // with no further calls.
        if (grantResults.isNotEmpty()) {
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                addAllToCalendar()
            }
        }
    }

    class DateComparator : Comparator<Any> {

        /**
         * Orders entries from earliest to latest by startDateTime.date. Items must be DiaryEntity
         * with a non-null startDateTime, or the cast or !! throws.
         */
        override fun compare(item1: Any?, item2: Any?): Int {
            return compareValues(
                (item1 as DiaryEntity).startDateTime!!.date,
                (item2 as DiaryEntity).startDateTime!!.date
            )
        }

    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
