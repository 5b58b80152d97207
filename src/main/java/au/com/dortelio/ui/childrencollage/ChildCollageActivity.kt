/*
 * Fetches the collage media with the user id, token and centre id read straight from shared
 * preferences. The response goes through CollageCallback to the presenter, which calls back
 * showMediaList or showResult. The grid's CollageAdapter keeps the ticked items; each tick reports
 * the joined URLs here, and the title is recounted from the adapter.
 */
package au.com.dortelio.ui.childrencollage

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.collage.CollageAdapter
import app.collage.CollageCallback
import app.collage.CollagePresenter
import app.collage.CollageView
import app.listener.BoardItemListener
import app.util.PrefsHolder
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.GridLayoutManagerWrapper

/**
 * The photos and videos of the parent's children (opened from the feed's filter entry Child
 * Collage), in a grid with a tick box each; the title counts the ticked ones.
 */
class ChildCollageActivity : BaseActivity(), CollageView, BoardItemListener {

    val presenter = CollagePresenter()

    /** The ticked media's URLs, joined by ",". */
    var checkedUrls = ""

    override fun getLayoutId() = R.layout.activity_child_collage

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.filter_child_collage)
        findViewById<RecyclerView>(R.id.child_collage_rv).layoutManager = GridLayoutManagerWrapper(this, 3)
        showLoading()
        @Suppress("UNCHECKED_CAST")
        val callback = CollageCallback(presenter, true) as retrofit2.Callback<List<MediaEntity>>
        val prefs = PrefsHolder.prefs
        // If the preferences holder or a key is missing, that argument falls back to an empty
        // string.
        ApiClientFactory().service.getCollageMedia(prefs?.getString("pref_user_id", "").orEmpty(), prefs?.getString("pref_user_tkn", "").orEmpty(),
            prefs?.getString("pref_centre_id", "").orEmpty()).enqueue(callback)
    }

    override fun showMediaList(mediaList: ArrayList<MediaEntity>?, clear: Boolean) {
        hideLoading()
        // A null list is treated as a failed load, while an empty list still installs an adapter
        // with no rows.
        if (mediaList == null) {
            showError()
            return
        }
        findViewById<RecyclerView>(R.id.child_collage_rv).adapter = CollageAdapter(this, this, mediaList)
    }

    override fun showResult(success: Boolean, result: String?) {
        hideLoading()
        // Only a failure shows the result text; a success is silent.
        if (!success) showMessage(result)
    }

    override fun onItemClick(item: Any?, view: View?, position: Int) {}

    override fun onItemChecked(urls: String, button: CompoundButton, position: Int) {
        checkedUrls = urls
        // The title counts the adapter's checkedItems, not the URL string. The cast relies on
        // showMediaList having installed a CollageAdapter, which holds because ticks only come
        // from its rows.
        val count = (findViewById<RecyclerView>(R.id.child_collage_rv).adapter as CollageAdapter).checkedItems.size
        findViewById<TextView>(R.id.toolbar_txt_title).text = getString(R.string.collage_selected, count)
    }

    override fun showError() = showMessage(R.string.err_request_fails)
}
