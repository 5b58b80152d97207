/*
 * Only sets the toolbar title to the market detail string, on the same child-screen layout the add
 * screen uses.
 */
package au.com.dortelio.ui.buyswapsell.details

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** A market item; shows its title. */
class MarketItemDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_market_detail)
    }
}
