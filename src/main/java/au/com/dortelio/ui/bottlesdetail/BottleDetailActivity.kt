package au.com.dortelio.ui.bottlesdetail

import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * A child's bottle feeds. A feed is deleted after its confirmation, app.dialog.DialogClickListener kind 0 (with the dispatchers' issue).
 */
class BottleDetailActivity : ReportDetailActivity(R.string.title_bottle_details)
