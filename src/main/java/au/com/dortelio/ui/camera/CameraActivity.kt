package au.com.dortelio.ui.camera

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened for result 108 with the intent_camera_* extras; it shows CameraFragment. */
class CameraActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_camera)
        showFragment(app.camera.CameraFragment(), false)
    }
}
