package au.com.dortelio.ui.library.listing

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Smallest form of the library screen (the feed's toolbar opens it): its issue's version replaces it. */
class LibraryActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_library)
    }
}
