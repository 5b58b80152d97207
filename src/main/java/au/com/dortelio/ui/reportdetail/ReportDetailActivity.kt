package au.com.dortelio.ui.reportdetail

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseAdapter2
import app.api.ApiClientFactory
import app.base.BasePresenter
import app.base.BaseView
import app.listener.BoardItemListener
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
 * The day's records of one kind (records: their path on the server) under the given title, by child
 * as CalvoTorDetailsActivity lists the sleep checks: a header row per child, then its entries; an
 * entry's delete button (ClickDispatcher2 kind 21) comes to onItemClick, where each screen asks
 * before its delete. What the record-delete code reads of each detail screen: mAdapter, presenter.
 */
open class ReportDetailActivity(private val titleRes: Int, private val records: String) :
    BaseViewModelActivity<BaseView, BasePresenter<BaseView>>(), ReportView, BoardItemListener {

    @JvmField
    var mAdapter: BaseAdapter2<ReportEntity, *>? = null

    override fun getLayoutId() = R.layout.activity_report_details

    @Suppress("UNCHECKED_CAST")
    override fun getViewModelClass() = BasePresenter::class.java as Class<BasePresenter<BaseView>>

    @Suppress("UNCHECKED_CAST")
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(titleRes)
        mAdapter = ReportAdapter(this, ArrayList()) as BaseAdapter2<ReportEntity, *>
        val list = findViewById<SwipeListView>(ResourceIds.report_details_recycler_view)
        list.layoutManager = LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false)
        list.adapter = mAdapter
        showLoading()
        val loader = ReportPresenter().also { it.attachView(this) }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        ApiClientFactory().reportApi.getRecordDetails(records, UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken(), "all", today)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportResultCallback(loader, 0), ReportResultCallback(loader, 1))
    }

    override fun showReports(list: List<ReportEntity>) {
        mAdapter!!.setItems(list)
        mAdapter!!.notifyDataSetChanged()
    }

    /** This screen shows every room. */
    override fun showRooms(list: List<RoomEntity>) {}

    /** An entry's delete button: the screen's delete (deleteListener) runs after its confirmation. */
    override fun onItemClick(item: Any?, view: View, position: Int) {
        if (view.id != ResourceIds.item_sytalio_btn_delete) return
        DialogHelper.showConfirmDialog(this, getString(R.string.delete), getString(R.string.msg_are_you_sure_want_to_delete),
            getString(R.string.ok), getString(R.string.cancel), deleteListener(item!!), null, true)
    }

    /** The confirmation's OK: deletes the record (the row's item). */
    open fun deleteListener(item: Any): DialogInterface.OnClickListener? = null

    fun presenter(): BasePresenter<BaseView> = presenter

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    override fun showError() = showMessage(R.string.err_request_fails)
}
