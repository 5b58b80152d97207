/*
 * Lists the staff's incident reports. loadData shows the progress and sends the request on the io
 * scheduler. ResultConsumer kinds 0 and 2 hand the response or the error to the InjuryJsonBuilder
 * presenter, which was attached to this view in initData. showInjuries keeps the list, refreshes
 * the lazily built adapter and hides the progress. Tapping a row starts GalneZaActivity with that
 * report's id. showInjury and showSaveResult do nothing here.
 */
package au.com.dortelio.ui.injurylist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.injury.InjuryJsonBuilder
import app.injury.InjuryView
import app.injury.ResultConsumer
import app.injury.InjuryAdapter
import app.listener.BoardItemListener
import app.util.UserSession
import au.com.dortelio.entity.InjuryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.galneza.GalneZaActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener

/**
 * The staff's incident reports, loaded through ResultConsumer (0: the list, 2: a failed load only
 * hides the progress); a row (app.injury.InjuryAdapter, tapped through app.ui.ClickAction) opens its
 * report to edit. A pull (incident_list_srl, RefreshListener kind 4) loads them again.
 */
class IncidentListActivity : BaseActivity(), InjuryView, BoardItemListener {

    /**
     * Attached in initData before the first loadData, so the consumers' results reach this view.
     */
    val presenter = InjuryJsonBuilder()
    /**
     * The list last shown, replaced whole by each load.
     */
    var injuries: List<InjuryEntity> = emptyList()
    /**
     * Built on first use in initData, once the Activity can serve as the adapter's context and row
     * listener.
     */
    val adapter by lazy { InjuryAdapter(this, this) }

    override fun getLayoutId() = R.layout.activity_incident_list

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.incident_list_srl).setOnRefreshListener(RefreshListener(this))
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_incident_list)
        findViewById<RecyclerView>(R.id.incident_list_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.incident_list_rv).adapter = adapter
        loadData()
    }

    /**
     * Each call sends a new request; nothing cancels one still running.
     */
    fun loadData() {
        showProgress()
        ApiClientFactory().rxService.loadIncidents(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(presenter, 0), ResultConsumer(presenter, 2))
    }

    override fun showInjuries(injuries: List<InjuryEntity>) {
        this.injuries = injuries
        // The adapter takes the new list, then notifyDataSetChanged redraws every row.
        adapter.setItems(injuries)
        adapter.notifyDataSetChanged()
        // The progress shown by loadData is hidden here once a list arrives.
        hideProgress()
    }

    override fun showInjury(injury: InjuryEntity?) {}

    /** A report's row opens it to edit. */
    override fun onItemClick(item: Any?, view: View?, position: Int) {
        // Only the report's id is passed, not the InjuryEntity.
        startActivity(Intent(this, GalneZaActivity::class.java).putExtra("intent_injury_report", (item as InjuryEntity).id))
    }

    override fun showSaveResult(success: Boolean, isRx: Boolean, message: String?) {}

    override fun showError() = showMessage(R.string.err_event_cant_response)

    companion object {
        // @JvmField makes this a plain static field for Java callers, not a compile-time constant.
        @JvmField
        val DEFAULT_CODE = 0
    }
}
