/*
 * Sets the news title and the pull listener, then asks ParentNewsPresenter to load. The presenter
 * holds this activity and reports back through its progress, its message and an ActivityTask.
 */
package au.com.dortelio.ui.parentnews

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener

/** News for parents; a pull (parent_news_refresh_view, RefreshListener kind 10) loads it again. */
class ParentNewsActivity : BaseActivity() {

    /**
     * Built with the activity itself, so it exists before initData calls load.
     */
    val presenter = ParentNewsPresenter(this)

    override fun getLayoutId() = R.layout.activity_parent_news

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_parent_news)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.parent_news_refresh_view).setOnRefreshListener(RefreshListener(this))
        presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
