package au.com.dortelio.ui.buyswapsell.list

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The parents' buy, swap and sell listing, opened from the home feed's toolbar; refreshes under currentFilter. */
class MarketListingActivity : BaseActivity() {

    @JvmField
    var currentFilter: String? = null

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_market)
    }

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
