package app.temperature

import app.base.BasePresenter
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.littletikes.R

/** Hands the loaded reports and the temperature save result to the list. */
class ReportViewModel : BasePresenter<ReportView>() {

    fun onReportsLoaded(reports: List<ReportEntity>) {
        view?.showReports(reports)
    }

    fun onTemperatureSaved(result: BaseEntity) {
        if (result.result == "recorded") view?.showMessage(R.string.msg_temperature_recorded) else view?.showError()
    }
}
