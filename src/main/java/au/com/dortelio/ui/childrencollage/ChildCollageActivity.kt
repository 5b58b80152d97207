package au.com.dortelio.ui.childrencollage

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened from the home feed's filter entry Child Collage; shows its title. */
class ChildCollageActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.filter_child_collage)
    }
}
