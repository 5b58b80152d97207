/*
 * Lists the schooling-online entries by title. The presenter is built with the list view's id, a
 * function that gives each entry's title, and a lambda that makes the request with the session's
 * centre id, user id and token. initData starts the first load.
 */
package au.com.dortelio.ui.schoolingonline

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

/** Schooling online: its lessons by title; a pull (schooling_online_refresh_layout, RefreshListener kind 14) loads them again. */
class SchoolingOnlineActivity : BaseActivity() {

    /**
     * The request is a lambda, not a call built up front, so the session values are read each time
     * the presenter invokes it rather than when the activity is constructed.
     */
    val presenter = TitleListPresenter<DiaryEntity>(this, R.id.schooling_online_list, { it.title }) {
        ApiClientFactory().service.getSchoolingOnline(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
    }

    override fun getLayoutId() = R.layout.activity_schooling_online

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_schooling_online)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.schooling_online_refresh_layout).setOnRefreshListener(RefreshListener(this))
        presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
