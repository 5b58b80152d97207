/*
 * Lists today's reports for a room and saves a temperature when one is tapped. setupViews shows
 * the time field and scroll bar, then loads the rooms from the hosting ReportActivity. When the
 * room selection changes, onRoomSelectionChanged fetches reports off the main thread and hands
 * them to the view model, which calls showReports to set a fresh ReportAdapter. Tapping a report
 * builds a JSON body and posts it through saveTemperature.
 */
package app.temperature

import android.text.format.DateFormat
import android.view.View
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.report.reports.ReportActivity
import au.com.dortelio.ui.view.CustomTextView
import com.google.gson.JsonObject
import com.turingtechnologies.materialscrollbar.AlphabetIndicator
import com.turingtechnologies.materialscrollbar.TouchScrollBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.listener.BoardItemListener
import app.api.ApiClientFactory
import report.ReportListFragment
import app.util.PrefsHolder
import app.util.UserSession
import java.util.Date

class ReportFragment : ReportListFragment<ReportView, ReportViewModel>(), ReportView,
    BoardItemListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_report
    }

    override fun setupViews() {
        super.setupViews()
        // Passed to setRooms as the starting selection.
        val pos: Int = -1
        ViewInjector.inject(this)
        sytalioTimeLayout.visibility = View.VISIBLE
        requireView().findViewById<TouchScrollBar>(R.id.report_list_touch_scroll_bar).visibility =
            View.VISIBLE
        val scrollBar = requireView().findViewById<TouchScrollBar>(R.id.report_list_touch_scroll_bar)
        // The scroll bar shows an alphabet indicator while dragging.
        scrollBar.setIndicator(AlphabetIndicator(requireActivity()), true)
        scrollBar.W = true
        setRooms(
            (requireActivity() as ReportActivity).rooms,
            pos
        )
    }

    override fun onRoomSelectionChanged(fetchData: Boolean) {
        val spinnerPosition = roomSpinner.selectedItemPosition
        refreshLayout.isRefreshing = true
        // The first spinner entry stands for all rooms
        val roomId = if (spinnerPosition == 0) "-" else (rooms[spinnerPosition] as RoomEntity).id
        val reportViewModel = viewModel
        // Reports are always requested for the device's current date, formatted like 2024-05-31.
        val date = DateFormat.format("yyyy-MM-dd", Date()).toString()
        val service = ApiClientFactory().service
        // Missing preferences fall back to empty strings, and the request is still sent.
        val centreId = PrefsHolder.prefs?.getString("pref_centre_id", "") ?: ""
        val userId = PrefsHolder.prefs?.getString("pref_user_id", "") ?: ""
        val token = PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: ""
        // The request runs on the IO scheduler, and results come back on the main thread.
        service.getReports(centreId, userId, token, date, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reportViewModel.onReportsLoaded(it) }, {
                it.printStackTrace()
                // On failure the refresh spinner stops; on success it stops in showReports.
                refreshLayout.isRefreshing = false
            })
    }

    override fun getViewModelClass(): Class<ReportViewModel> {
        return ReportViewModel::class.java
    }

    override fun onViewsReady() {}

    override fun dismissLoading() = hideLoading()

    override fun showReports(reports: List<ReportEntity>) {
        refreshLayout.isRefreshing = false
        // Each load replaces the adapter instead of updating the existing one.
        recyclerView.adapter = ReportAdapter(requireActivity(), this, reports)
    }

    override fun onItemClick(data: Any?, view: View, position: Int) {
        // Click data is expected to be a ReportEntity; any other type throws a ClassCastException.
        val report = data as ReportEntity
        val sytalio = requireView().findViewById<CustomTextView>(R.id.report_list_edt_sytalio).text.toString()
        val reportViewModel = viewModel
        val temperature = JsonObject()
        temperature.addProperty("Token", UserSession.getToken())
        temperature.addProperty("StaffId", UserSession.getUserId())
        temperature.addProperty("StaffName", UserSession.getUserName())
        // The temperature comes from the report's comments, and its time comes from the sytalio-time
        // field's current text.
        temperature.addProperty("Temperature", report.comments)
        temperature.addProperty("TemperatureTime", sytalio)
        temperature.addProperty("ChildId", report.childId)
        temperature.addProperty("Child", report.child)
        temperature.addProperty("CentreId", UserSession.getCentreId())
        temperature.addProperty("Centre", UserSession.getCentreName())
        temperature.addProperty("RoomId", report.roomId)
        val body = JsonObject()
        // The server receives the fields nested under a "temperature" key.
        body.add("temperature", temperature)
        // subscribeOn still moves the request onto the IO scheduler even though it comes after
        // observeOn.
        ApiClientFactory().service.saveTemperature(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ reportViewModel.onTemperatureSaved(it) }, {
                it.printStackTrace()
                // On failure the view model's view shows an error, if that view is still attached.
                reportViewModel.view?.showError()
            })
    }
}
