/*
 * Lists the centre's boards, fetched with getBoards using the centre id, user id and token kept in
 * shared preferences. initData attaches the presenter, lays the list out vertically, hooks
 * pull-to-refresh and starts the first load. The request runs off the main thread, and its result
 * or error comes back on the main thread to two LoadResultConsumers that hold the presenter.
 * showBoards and showError are this activity's side of BoardListView, and a tapped board opens
 * BoardDetailsActivity with its id.
 */
package au.com.dortelio.ui.board.listboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.BoardAdapter
import app.board.RefreshListener
import app.board.BoardPresenter
import app.board.BoardListView
import app.board.LoadResultConsumer
import app.listener.BoardItemListener
import app.service.ResourceIds
import app.util.PrefsHolder
import au.com.dortelio.entity.BoardEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The centre's task boards: name, creator and date, staff avatars; a tap opens the board; pull-to-refresh reloads. */
class ListBoardActivity : BaseActivity(), BoardListView, BoardItemListener {

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

    val presenter = BoardPresenter()

    override fun getLayoutId() = R.layout.activity_list_board

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.boards)
        findViewById<RecyclerView>(R.id.list_board_rv).layoutManager = LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false)
        findViewById<SwipeRefreshLayout>(ResourceIds.list_board_refresh_layout).setOnRefreshListener(RefreshListener(this))
        showLoading()
        loadData()
    }

    fun loadData() {
        // The first consumer takes the emitted response and the second takes the error.
        // subscribeOn runs the request on the io scheduler, and observeOn delivers both outcomes
        // to the main thread, where views may be touched.
        ApiClientFactory().rxService.getBoards(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadResultConsumer(presenter, 0), LoadResultConsumer(presenter, 1))
    }

    /**
     * A missing preferences store or a missing key gives an empty string, so the request is still
     * sent, with empty values.
     */
    private fun pref(key: String) = PrefsHolder.prefs?.getString(key, "") ?: ""

    override fun showBoards(list: List<BoardEntity>) {
        // Each load builds a new adapter over the given list and replaces the old adapter rather
        // than updating it.
        findViewById<RecyclerView>(R.id.list_board_rv).adapter = BoardAdapter(this, list)
    }

    /** The row and its edit button both open the board. */
    override fun onItemClick(item: Any?, view: View?, position: Int) {
        // item must be a BoardEntity; its id goes under the key BoardDetailsActivity reads for the
        // board to load.
        startActivity(Intent(this, BoardDetailsActivity::class.java)
            .putExtra("intent_curriculum_program_id", (item as BoardEntity).id))
    }

    override fun showError() = showMessage(R.string.err_event_cant_response)
}
