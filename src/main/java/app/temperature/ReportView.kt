package app.temperature

import app.base.BaseView
import au.com.dortelio.entity.ReportEntity

/** The temperature list: today's reports of the chosen room. */
interface ReportView : BaseView {
    fun showReports(reports: List<ReportEntity>)
}
