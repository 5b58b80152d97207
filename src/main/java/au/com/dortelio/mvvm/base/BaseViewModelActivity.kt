package au.com.dortelio.mvvm.base

import android.os.Bundle
import app.base.BasePresenter

/**
 * A screen with a presenter: made from getViewModelClass before the layout is set, with the screen
 * as its view; dropped from it when the screen goes.
 */
abstract class BaseViewModelActivity<V, P : BasePresenter<V>> : BaseActivity() {

    lateinit var presenter: P

    abstract fun getViewModelClass(): Class<P>

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = getViewModelClass().getDeclaredConstructor().newInstance()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }
}
