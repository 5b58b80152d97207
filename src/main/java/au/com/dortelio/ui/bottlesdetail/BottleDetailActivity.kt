package au.com.dortelio.ui.bottlesdetail

import app.dialog.DialogClickListener
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * The day's bottle feeds by child. A feed is deleted after its confirmation, app.dialog.DialogClickListener kind 0.
 */
class BottleDetailActivity : ReportDetailActivity(R.string.title_bottle_details, "bottles") {

    override fun deleteListener(item: Any) = DialogClickListener(item, this)
}
