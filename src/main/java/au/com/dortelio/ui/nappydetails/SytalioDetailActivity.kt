package au.com.dortelio.ui.nappydetails

import app.dialog.DialogClickListener
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * The day's nappy changes by child. A change is deleted after its confirmation, app.dialog.DialogClickListener kind 2.
 */
class SytalioDetailActivity : ReportDetailActivity(R.string.title_sytalio_details, "sytalio-changes") {

    override fun deleteListener(item: Any) = DialogClickListener(this, item)
}
