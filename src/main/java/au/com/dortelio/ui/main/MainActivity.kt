package au.com.dortelio.ui.main

import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The main screen, opened with a stored session. */
class MainActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_main
}
