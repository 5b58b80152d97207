/*
 * Only sets the toolbar title on the shared child-screen layout; mediaList begins as an empty
 * list, and nothing in this class adds to it.
 */
package au.com.dortelio.ui.buyswapsell.add

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Sell an item; shows its title. */
class AddSellItemActivity : BaseActivity() {

    /** The item's pictures. */
    @JvmField
    var mediaList: MutableList<MediaEntity> = ArrayList()

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_market_add)
    }
}
