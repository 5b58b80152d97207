package au.com.dortelio.ui.sunscreendetail

import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * A child's sunscreen records. A record is deleted after its confirmation, app.postdetails.DeleteConfirmListener kind 3.
 */
class SunscreenDetailActivity : ReportDetailActivity(R.string.title_sunscreen_details) {

    @JvmField
    var reports: MutableList<ReportEntity>? = null
}
