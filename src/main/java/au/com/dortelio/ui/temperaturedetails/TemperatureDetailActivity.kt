package au.com.dortelio.ui.temperaturedetails

import au.com.dortelio.entity.ReportEntity
import app.postdetails.DeleteConfirmListener
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * The day's temperatures by child. A record is deleted after its confirmation, app.postdetails.DeleteConfirmListener kind 4.
 */
class TemperatureDetailActivity : ReportDetailActivity(R.string.title_temperature_details, "temperatures") {

    @JvmField
    var reports: MutableList<ReportEntity>? = null

    override fun deleteListener(item: Any) = DeleteConfirmListener(this, item)
}
