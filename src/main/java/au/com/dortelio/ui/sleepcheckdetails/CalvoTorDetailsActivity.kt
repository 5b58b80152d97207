/*
 * Fetches today's sleep-check records for all rooms and shows them in a list. initData creates the
 * adapter before making the request, because showReports writes into it. The request runs on the
 * io scheduler and is observed on the main thread, and both its result and its error go to
 * ReportResultCallback instances bound to the presenter. An entry's delete button leads to a
 * confirmation dialog.
 */
package au.com.dortelio.ui.sleepcheckdetails

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClientFactory
import app.listener.BoardItemListener
import app.postdetails.DeleteConfirmListener
import app.report.ReportAdapter
import app.report.ReportPresenter
import app.report.ReportResultCallback
import app.report.ReportView
import app.service.ResourceIds
import app.util.DialogHelper
import app.util.UserSession
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import au.com.dortelio.ui.view.swipelistview.SwipeListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The day's sleep checks of the centre by child: a header row with the child's avatar, then the
 * child's entries (time, staff, position) in time order.
 */
class CalvoTorDetailsActivity : BaseViewModelActivity<ReportView, ReportPresenter>(), ReportView, BoardItemListener {

    lateinit var mAdapter: ReportAdapter

    override fun getViewModelClass() = ReportPresenter::class.java

    override fun getLayoutId() = R.layout.activity_report_details

    fun presenter(): ReportPresenter = presenter

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_sleep_check_details)
        // The adapter starts empty, and showReports replaces its items later. It must be assigned
        // before any result can arrive, because mAdapter is lateinit.
        mAdapter = ReportAdapter(this, ArrayList())
        val list = findViewById<SwipeListView>(ResourceIds.report_details_recycler_view)
        list.layoutManager = LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false)
        list.adapter = mAdapter
        showLoading()
        // Locale.US keeps the yyyy-MM-dd text in Western digits, whatever the device's language.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // The first ReportResultCallback receives the result and the second receives any error.
        // Handling happens on the main thread, so the callbacks may touch views.
        ApiClientFactory().reportApi.getSleepCheckDetails(UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken(), "all", today)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportResultCallback(presenter, 0), ReportResultCallback(presenter, 1))
    }

    override fun showReports(list: List<ReportEntity>) {
        // The whole list is swapped in and every row is redrawn; no diff is computed.
        mAdapter.setItems(list)
        mAdapter.notifyDataSetChanged()
    }

    /** This screen shows every room. */
    override fun showRooms(list: List<RoomEntity>) {}

    /** An entry's delete button (ClickDispatcher2 kind 21): the entry goes after its confirmation (DeleteConfirmListener kind 1). */
    override fun onItemClick(item: Any?, view: View, position: Int) {
        // Clicks on any other view of a row are ignored.
        if (view.id != ResourceIds.item_sytalio_btn_delete) return
        // The item is forced non-null with !!, so a click that carries no item throws before the
        // dialog shows.
        DialogHelper.showConfirmDialog(this, getString(R.string.delete), getString(R.string.msg_are_you_sure_want_to_delete),
            getString(R.string.ok), getString(R.string.cancel), DeleteConfirmListener(this, item!!), null, true)
    }

    override fun showError() = showMessage(R.string.err_request_fails)
}
