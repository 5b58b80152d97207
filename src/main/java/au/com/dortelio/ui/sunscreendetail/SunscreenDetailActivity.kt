package au.com.dortelio.ui.sunscreendetail

import au.com.dortelio.entity.ReportEntity
import app.postdetails.DeleteConfirmListener
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * The day's sunscreen records by child. A record is deleted after its confirmation, app.postdetails.DeleteConfirmListener kind 3.
 */
class SunscreenDetailActivity : ReportDetailActivity(R.string.title_sunscreen_details, "sunscreen") {

    @JvmField
    var reports: MutableList<ReportEntity>? = null

    override fun deleteListener(item: Any) = DeleteConfirmListener(this, item)
}
