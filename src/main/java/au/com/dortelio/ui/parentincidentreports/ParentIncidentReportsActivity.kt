package au.com.dortelio.ui.parentincidentreports

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Smallest form of issue 14's parent incident reports (intent_injury_child): issue 14's version replaces it. */
class ParentIncidentReportsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_incident_reports)
    }
}
