package au.com.dortelio.mvvm.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's screens: sets the layout, the toolbar, then initData; progress and messages. */
abstract class BaseActivity : AppCompatActivity() {

    private var progressDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initData(savedInstanceState: Bundle?) {}

    open fun setupToolbar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupToolbar()
        initData(savedInstanceState)
    }

    open fun findCachedViewById(id: Int): View? = findViewById(id)

    fun showProgress() {
        if (progressDialog == null) {
            progressDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@BaseActivity))
                setCancelable(false)
            }
        }
        progressDialog?.show()
    }

    fun hideProgress() {
        progressDialog?.dismiss()
    }

    fun showMessage(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
