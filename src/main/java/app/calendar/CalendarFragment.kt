/*
 * Loads the events of the month that the month view shows through CalendarEventsPresenter, once at
 * start and again whenever the view changes month, and rebuilds the list from each list handed to
 * showEvents. The last list is kept in events, so an export that waits on the permission answer
 * uses the rows on screen. The PDF request goes straight to the API service, and EventsPdfCallback
 * handles its answer.
 */
package app.calendar

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.BaseMvpFragment
import app.api.ApiClientFactory
import app.attendance.DialogClickListener
import app.util.DialogHelper
import app.util.UserSession
import au.com.dortelio.entity.CalendarEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.eventdetail.EventDetailActivity
import au.com.dortelio.ui.view.CalendarView as MonthView
import au.com.dortelio.ui.viewpdf.ViewPdfUrlActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The calendar tab: the events of the month that calendar_calendar_view shows, one row each (a tap
 * opens the event), and the centre's events PDF. Exporting the month to the device calendar (the
 * toolbar's right button) is confirmed through app.attendance.DialogClickListener (type 1), which
 * asks for the calendar permissions with request code 1.
 */
class CalendarFragment : BaseMvpFragment<CalendarView, CalendarEventsPresenter>(), CalendarView {

    /**
     * Exposed as a plain field to Java callers; it starts empty, so an export granted before any
     * load passes an empty list.
     */
    @JvmField
    var events: List<@JvmSuppressWildcards CalendarEntity> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_calendar

    override fun getViewModelClass(): Class<CalendarEventsPresenter> = CalendarEventsPresenter::class.java

    override fun setupToolbar() {
        // The left button is hidden and the video button is reused to open the events PDF.
        findCachedViewById(R.id.toolbar_btn_left)!!.visibility = View.GONE
        (findCachedViewById(R.id.toolbar_txt_title) as TextView).setText(R.string.title_calendar)
        findCachedViewById(R.id.toolbar_btn_video)!!.visibility = View.VISIBLE
        findCachedViewById(R.id.toolbar_btn_video)!!.setOnClickListener { loadEventsPdf() }
        (findCachedViewById(R.id.toolbar_btn_right) as ImageButton).setImageResource(R.drawable.ic_action_calendar)
        findCachedViewById(R.id.toolbar_btn_right)!!.setOnClickListener { showExportDialog() }
    }

    /** Asks before adding the month's events to the device calendar. */
    private fun showExportDialog() {
        DialogHelper.showConfirmDialog(getBaseActivity(), getString(R.string.title_calendar), getString(R.string.calendar_export_confirm),
            getString(R.string.yes), getString(R.string.cancel), DialogClickListener(this), null, true)
    }

    override fun initView() {
        // The listener and the first load both read month and year from the view when they run, so
        // each load asks for the month shown at that moment.
        monthView().onMonthChanged = { presenter.loadEvents(getBaseActivity(), monthView().month, monthView().year) }
        presenter.loadEvents(getBaseActivity(), monthView().month, monthView().year)
    }

    private fun monthView() = findCachedViewById(R.id.calendar_calendar_view) as MonthView

    /** The centre's events: the first one's PDF is shown (EventsPdfCallback). */
    private fun loadEventsPdf() {
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callback
        // on the main thread.
        ApiClientFactory().apiService.getEvents(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), "")
            .enqueue(EventsPdfCallback(presenter) as retrofit2.Callback<List<CalendarEntity>>)
    }

    override fun showEvents(calendarEntities: List<CalendarEntity>?) {
        // A null answer becomes an empty list, so the empty text shows and a later export gets no
        // events.
        events = calendarEntities ?: ArrayList()
        val list = findCachedViewById(R.id.calendar_ll_events) as LinearLayout
        // Clearing first keeps rows from the previous month from piling up under the new ones.
        list.removeAllViews()
        // Locale.US keeps English day and month names and AM/PM whatever the device language; hh
        // is 12-hour, so a start at 14:05 shows as 02:05 PM.
        val format = SimpleDateFormat("EEE dd MMM, hh:mm a", Locale.US)
        for (event in events) {
            val row = layoutInflater.inflate(R.layout.item_calendar_event, list, false)
            row.findViewById<TextView>(R.id.item_calendar_tv_title).text = event.title
            // An event without a startDate gets a blank time rather than being skipped.
            row.findViewById<TextView>(R.id.item_calendar_tv_time).text =
                event.startDate?.let { format.format(Date(it.date)) } ?: ""
            row.setOnClickListener {
                // Each row captures its own event, so a tap opens that event's id even after the
                // list is rebuilt.
                startActivity(Intent(getBaseActivity(), EventDetailActivity::class.java).putExtra("intent_event_details", event.id))
            }
            list.addView(row)
        }
        // Checked after the loop, from the same list the rows came from.
        findCachedViewById(R.id.calendar_tv_empty)!!.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showPdf(pdfUrl: String) {
        startActivity(Intent(getBaseActivity(), ViewPdfUrlActivity::class.java)
            .putExtra("payslip_view_pdf_url", pdfUrl)
            .putExtra("payslip_view_pdf_title", getString(R.string.title_calendar)))
    }

    /** The export asked for the calendar permissions (DialogClickListener type 1): export once granted. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 0 is PackageManager.PERMISSION_GRANTED; every permission in the request must be granted,
        // and an empty result does nothing. The month is read from the view at answer time.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults.all { it == 0 })
            presenter.exportEvents(getBaseActivity(), events, monthView().month)
    }

    override fun dismissLoading() = hideLoading()
}
