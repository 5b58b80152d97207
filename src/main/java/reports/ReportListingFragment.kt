package reports

import app.adapter.BaseFragment
import au.com.dortelio.littletikes.R

/**
 * A report listing of the given type. For the check-in and sign-in reports it shows the time worked
 * since startTime, which DispatchRunnable kind 9 writes on each tick.
 */
class ReportListingFragment : BaseFragment() {

    @JvmField
    var reportType: String? = null

    @JvmField
    var startTime: Long = 0

    override fun getLayoutId() = R.layout.fragment_report_listing
}
