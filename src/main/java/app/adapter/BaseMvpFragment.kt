package app.adapter

import android.os.Bundle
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

    /** Screens that keep a saved/unsaved state override this. */
    open fun updateState(changed: Boolean) {}

    /** Pull to refresh: screens with a refresh layout reload here (or in onRetry). */
    override fun onRefresh() = onRetry()

    /** Loads the screen's data again. */
    open fun onRetry() {}
}
