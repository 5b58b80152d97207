package au.com.dortelio.ui.medicationdetail

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened from the child detail menu and notifications with the child's id (intent_injury_child) and name. */
class MedicationDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_medication_detail)
    }
}
