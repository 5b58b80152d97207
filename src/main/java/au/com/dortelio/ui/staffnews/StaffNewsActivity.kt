/*
 * Lists staff news by title. The presenter gets the list view's id, a function that gives each
 * item's title, and a lambda that requests the news for "staff" with the session's centre id, user
 * id and token. initData starts the first load.
 */
package au.com.dortelio.ui.staffnews

import android.os.Bundle
import android.widget.TextView
import app.api.ApiClientFactory
import app.board.TitleListPresenter
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener

/** News for staff, by title; a pull (staff_news_refresh_view, RefreshListener kind 17) loads it again. */
class StaffNewsActivity : BaseActivity() {

    /**
     * The lambda is evaluated on each call, so the session values it sends are the current ones.
     */
    val presenter = TitleListPresenter<MediaEntity>(this, R.id.staff_news_list, { it.title }) {
        ApiClientFactory().service.getNews(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), "staff")
    }

    override fun getLayoutId() = R.layout.activity_staff_news

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_staff_news)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.staff_news_refresh_view).setOnRefreshListener(RefreshListener(this))
        presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
