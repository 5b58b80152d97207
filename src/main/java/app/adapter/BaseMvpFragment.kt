package app.adapter

import android.os.Bundle
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BasePresenter

/**
 * A fragment with a presenter: made from getViewModelClass (or getPresenterClass) when the fragment
 * is created, with the fragment as its view; dropped from it when the fragment goes.
 */
abstract class BaseMvpFragment<V, P : BasePresenter<V>> : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var presenter: P

    open fun getViewModelClass(): Class<P> = getPresenterClass()

    open fun getPresenterClass(): Class<P> = getViewModelClass()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = getViewModelClass().getDeclaredConstructor().newInstance()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    fun presenter(): P = presenter
    val viewModel: P get() = presenter
    fun bindPresenter(view: V) = presenter.attachView(view)
    fun setPresenterView(view: V) = presenter.attachView(view)
    fun attachPresenter(view: V) = presenter.attachView(view)
    fun attachView(view: V) = presenter.attachView(view)
    fun injectSelf(view: V) = presenter.attachView(view)

    /** Screens that keep a saved/unsaved state override this. */
    open fun updateState(changed: Boolean) {}

    /** Pull to refresh: screens with a refresh layout reload here (or in onRetry). */
    override fun onRefresh() {
        onRetry()
        loadPosts(false)
    }

    /** Loads the screen's data again. */
    open fun onRetry() {}

    /** A paged list loads its first page, or the next one when more is asked for. */
    open fun loadPosts(isLoadMore: Boolean) {}

    /** Asks a paged list for its next page when it is scrolled to its end. */
    val loadMoreListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadPosts(true)
        }
    }

    /** The signed-in account changed. */
    open fun onSessionChanged(message: String) {}

    /** The toolbar's add button: write a post. */
    open fun onAddClick() = startActivity(Intent(requireContext(), au.com.dortelio.ui.upload.UploadActivity::class.java))
}
