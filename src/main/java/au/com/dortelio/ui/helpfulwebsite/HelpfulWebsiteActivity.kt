/*
 * Shows the centre's helpful websites in a RecyclerView. WebsitePresenter is the view model that
 * BaseViewModelActivity supplies through getViewModelClass. initData enqueues the Retrofit request
 * with a WebsiteCallback wrapping that presenter, and showWebsites is the view call that binds the
 * results to a new WebsiteAdapter. A tapped row hands its SettingEntity's name and title to
 * ChildOpener.
 */
package au.com.dortelio.ui.helpfulwebsite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.listener.BoardItemListener
import app.util.ChildOpener
import app.util.UserSession
import app.website.WebsiteAdapter
import app.website.WebsiteCallback
import app.website.WebsitePresenter
import app.website.WebsiteView
import au.com.dortelio.entity.SettingEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity

/** The centre's list of helpful websites (title and description); a row opens its link (the entry's name). */
class HelpfulWebsiteActivity : BaseViewModelActivity<WebsiteView, WebsitePresenter>(), WebsiteView, BoardItemListener {

    override fun getLayoutId() = R.layout.activity_helpful_website

    override fun getViewModelClass() = WebsitePresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_helpful_websites)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The layout manager is set before any adapter arrives, so the list can lay out as soon as
        // showWebsites binds one.
        findViewById<RecyclerView>(R.id.helpful_website_rv).layoutManager = LinearLayoutManager(this)
        showProgress()
        // The cast lets WebsiteCallback serve as the typed callback that enqueue expects for this
        // call.
        @Suppress("UNCHECKED_CAST")
        ApiClientFactory().service.getHelpfulWebsites(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(WebsiteCallback(presenter) as retrofit2.Callback<List<SettingEntity>>)
    }

    override fun showWebsites(settings: List<SettingEntity>?) {
        // A null result shows an empty list. Each call builds a new adapter in place of the old
        // one.
        findViewById<RecyclerView>(R.id.helpful_website_rv).adapter = WebsiteAdapter(settings ?: ArrayList(), this)
    }

    override fun onItemClick(item: Any?, view: View?, position: Int) {
        // A null name or title is passed as "".
        ChildOpener.INSTANCE.openUrl(this, (item as SettingEntity).name ?: "", item.title ?: "")
    }

    /**
     * A failed load shows nothing.
     */
    override fun showError() {}
}
