package au.com.dortelio.ui.editmedia

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened for result 108 with intent_camera_show_video and intent_camera_media_selected; shows its title. */
class EditMediaActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_edit_media)
    }
}
