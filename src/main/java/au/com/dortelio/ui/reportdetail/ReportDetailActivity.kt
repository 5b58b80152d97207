package au.com.dortelio.ui.reportdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.adapter.BaseAdapter2
import app.base.BasePresenter
import app.base.BaseView
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity

/** A child's records of one kind under the given title: what the record-delete code reads of each detail screen. */
open class ReportDetailActivity(private val titleRes: Int) :
    BaseViewModelActivity<BaseView, BasePresenter<BaseView>>(), BaseView {

    @JvmField
    var mAdapter: BaseAdapter2<ReportEntity, *>? = null

    override fun getLayoutId() = R.layout.activity_report_details

    @Suppress("UNCHECKED_CAST")
    override fun getViewModelClass() = BasePresenter::class.java as Class<BasePresenter<BaseView>>

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(titleRes)
    }

    fun presenter(): BasePresenter<BaseView> = presenter

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    override fun showError() = showMessage(R.string.err_request_fails)
}
