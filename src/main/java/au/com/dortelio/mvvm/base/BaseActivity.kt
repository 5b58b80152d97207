package au.com.dortelio.mvvm.base

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import au.com.dortelio.littletikes.R

/** Base of the app's screens: sets the layout, the toolbar, then initData; progress and messages. */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    private var progressDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initData(savedInstanceState: Bundle?) {}

    /** The toolbar's left button goes back; its right button starts the screen's download. */
    open fun setupToolbar() {
        findViewById<View>(R.id.toolbar_btn_left)?.setOnClickListener(this)
        findViewById<View>(R.id.toolbar_btn_right)?.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupToolbar()
        initData(savedInstanceState)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_btn_left -> onBackPressed()
            R.id.toolbar_btn_right -> startPdfDownload()
        }
    }

    /** Screens that offer a download on the toolbar's right button override this. */
    open fun startPdfDownload() {}

    open fun findCachedViewById(id: Int): View? = findViewById(id)

    /** Shows the fragment in the screen's container, on the back stack when asked. */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.activity_container, fragment)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
        transaction.commit()
    }

    fun logEvent(event: String) {
        Log.i("Event", event)
    }

    open fun showProgress() {
        if (progressDialog == null) {
            progressDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@BaseActivity))
                setCancelable(false)
            }
        }
        progressDialog?.show()
    }

    open fun hideProgress() {
        progressDialog?.dismiss()
    }

    open fun showLoading() = showProgress()

    open fun hideLoading() = hideProgress()

    open fun showMessage(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    open fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessageRes(resId: Int) = showMessage(resId)

    fun showToast(resId: Int) = showMessage(resId)
}
