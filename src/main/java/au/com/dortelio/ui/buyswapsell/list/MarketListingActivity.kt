/*
 * Keeps every loaded listing in listings and draws them all as plain text in one TextView. The
 * first load uses currentFilter, which is null at start. showListings either replaces the kept
 * list or, for a load-more, appends to it.
 */
package au.com.dortelio.ui.buyswapsell.list

import android.os.Bundle
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener
import app.market.MarketListingPresenter
import app.market.MarketListingView
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * The parents' buy, swap and sell listing, opened from the home feed's toolbar: the listings under
 * currentFilter through MarketListingPresenter; pull-to-refresh (app.board.RefreshListener kind 1)
 * loads them again.
 */
class MarketListingActivity : BaseActivity(), MarketListingView {

    val presenter = MarketListingPresenter()

    @JvmField
    var currentFilter: String? = null

    private val listings = ArrayList<MediaEntity>()

    override fun getLayoutId() = R.layout.activity_market_listing

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_market)
        presenter.attachView(this)
        findViewById<SwipeRefreshLayout>(R.id.market_listing_refresh).setOnRefreshListener(RefreshListener(this))
        // The refresh indicator is switched on by hand for the first load; showListings switches
        // it off for results and failures alike.
        findViewById<SwipeRefreshLayout>(R.id.market_listing_refresh).isRefreshing = true
        MarketListingPresenter.`load$default`(presenter, false, currentFilter, 0, 5)
    }

    override fun showListings(items: List<MediaEntity>?, isLoadMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.market_listing_refresh).isRefreshing = false
        // A null list counts as a failed request: the error is shown, and the listings kept so far
        // stay on screen.
        if (items == null) {
            showError()
            return
        }
        // A plain load clears first, while a load-more keeps earlier items, so pages of 3 and then
        // 2 leave 5 listings.
        if (!isLoadMore) listings.clear()
        listings.addAll(items)
        // Each listing is its title, a newline and its post, with a blank line between listings,
        // and a missing field is empty; A with post x and B with no post give "A\nx\n\nB\n".
        findViewById<TextView>(R.id.market_listing_tv_items).text =
            listings.joinToString("\n\n") { it.title.orEmpty() + "\n" + it.post.orEmpty() }
    }

    override fun showError() = showMessage(R.string.err_request_fails)

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
