package au.com.dortelio.ui.hazardlogs.list

import android.os.Bundle
import android.widget.TextView
import app.api.ApiClientFactory
import app.board.TitleListPresenter
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener

/** The hazard logs, by title; a pull (hazard_log_refresh, RefreshListener kind 3) loads them again. */
class ElteRexActivity : BaseActivity() {

    val presenter = TitleListPresenter<DiaryEntity>(this, R.id.hazard_log_list, { it.title }) {
        ApiClientFactory().service.getHazardLogs(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
    }

    override fun getLayoutId() = R.layout.activity_hazard_logs

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.hazard_log_refresh).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_hazard_logs)
        presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
