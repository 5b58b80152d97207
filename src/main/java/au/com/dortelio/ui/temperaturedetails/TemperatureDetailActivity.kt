package au.com.dortelio.ui.temperaturedetails

import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reportdetail.ReportDetailActivity

/**
 * A child's temperatures. A record is deleted after its confirmation, app.postdetails.DeleteConfirmListener kind 4.
 */
class TemperatureDetailActivity : ReportDetailActivity(R.string.title_temperature_details) {

    @JvmField
    var reports: MutableList<ReportEntity>? = null
}
