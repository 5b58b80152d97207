package au.com.dortelio.ui.nappydetails

import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * A child's nappy changes. A change is deleted after its confirmation, app.dialog.DialogClickListener kind 2 (with the dispatchers' issue).
 */
class SytalioDetailActivity : ReportDetailActivity(R.string.title_sytalio_details)
