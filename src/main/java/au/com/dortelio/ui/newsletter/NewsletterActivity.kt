/*
 * Lists the centre's newsletter entries and opens a tapped entry's document in WebViewActivity.
 * initData attaches the presenter and enqueues the request. DiaryCallback hands the response to
 * the presenter, which reaches showDiaryEntries or showError on this screen.
 */
package au.com.dortelio.ui.newsletter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.diarylist.DiaryAdapter
import app.diarylist.DiaryCallback
import app.diarylist.DiaryPresenter
import app.diarylist.DiaryView
import app.listener.BoardItemListener
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.browser.WebViewActivity

/**
 * The centre's newsletter: its /diary entries (DiaryPresenter, DiaryCallback), a row opens the
 * entry's document. Opened from the settings (its row shows with PREF_CONFIG_DAILY_DIARY).
 */
class NewsletterActivity : BaseActivity(), DiaryView, BoardItemListener {

    /**
     * Attached in initData before the request, so the callback has a view to report to.
     */
    val presenter = DiaryPresenter()

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_newsletter)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<RecyclerView>(R.id.plain_rv).layoutManager = LinearLayoutManager(this)
        showLoading()
        // The callback is cast to the Callback type the newsletter call expects; the loading
        // indicator shown above covers this request.
        @Suppress("UNCHECKED_CAST")
        ApiClientFactory().service.getNewsletters(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(DiaryCallback(presenter) as retrofit2.Callback<List<DiaryEntity>>)
    }

    override fun showDiaryEntries(list: List<DiaryEntity>) {
        // A new adapter is built for each result, so a later result replaces the list instead of
        // adding to it.
        findViewById<RecyclerView>(R.id.plain_rv).adapter = DiaryAdapter(this, list)
    }

    override fun showError() = showMessage(R.string.err_request_fails)

    override fun onItemClick(item: Any?, view: View?, position: Int) {
        // The item is the row's DiaryEntity; its document is opened as the page URL and its title
        // names the page.
        startActivity(Intent(this, WebViewActivity::class.java)
            .putExtra("intent_web_url", (item as DiaryEntity).document).putExtra("intent_web_title", item.title))
    }
}
