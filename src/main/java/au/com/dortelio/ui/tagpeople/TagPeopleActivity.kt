package au.com.dortelio.ui.tagpeople

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened for result (101, 107) with intent_tag_people; shows its title. */
class TagPeopleActivity : BaseActivity() {

    /** The people to tag (filtered by ActivityTask kind 5). */
    @JvmField
    var mAdapter: people.TagPeopleAdapter? = null

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_tag_people)
    }
}
