package au.com.dortelio.ui.editmedia

import android.os.Bundle
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The media editor (issue 8 writes it in full); here only its plainest form, which the checklist opens. */
class EditMediaActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {}
}
