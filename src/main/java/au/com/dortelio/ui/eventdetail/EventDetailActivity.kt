/*
 * Shows one event loaded by its id through EventPresenter, and lets the user add it to the
 * calendar or send an RSVP. initData wires the two RSVP buttons and starts the load. The loaded
 * events arrive through the EventView callback helper, which stores the first one in event and
 * fills the text views. The calendar button reads event, so it does nothing until helper has
 * stored one. RSVP outcomes arrive in onRsvpUpdated, which clears the loading state that rsvp set.
 */
package au.com.dortelio.ui.eventdetail

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import app.calendar.EventPresenter
import app.calendar.EventView
import au.com.dortelio.entity.CalendarEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One event (id in intent_event_details): its title, time and description; the toolbar's right
 * button adds it to the device calendar; the two buttons send the RSVP with the numbers attending.
 */
class EventDetailActivity : BaseViewModelActivity<EventView, EventPresenter>(), EventView {

    /**
     * Null until helper stores a loaded event; the toolbar's calendar button does nothing while it
     * is null.
     */
    var event: CalendarEntity? = null

    override fun getLayoutId() = R.layout.activity_event_detail

    override fun getViewModelClass() = EventPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_event)
        findViewById<ImageButton>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_calendar)
        findViewById<View>(R.id.toolbar_btn_right).setOnClickListener { event?.let { presenter.addToCalendar(this, it) } }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty id, which is still passed to the load and to both RSVP
        // buttons.
        val eventId = intent.getStringExtra("intent_event_details") ?: ""
        findViewById<View>(R.id.event_detail_btn_going).setOnClickListener { rsvp("yes", eventId) }
        findViewById<View>(R.id.event_detail_btn_not_going).setOnClickListener { rsvp("no", eventId) }
        showLoading()
        presenter.loadEvents(eventId)
    }

    private fun rsvp(attending: String, eventId: String) {
        showLoading()
        // The count is read when the button is tapped, so an empty or non-numeric entry such as
        // "2a" sends 0, while "3" sends 3.
        presenter.updateRsvp(attending, eventId, findViewById<EditText>(R.id.event_detail_edt_numbers).text.toString().toIntOrNull() ?: 0)
    }

    override fun helper(events: List<CalendarEntity>?) {
        // A null or empty list returns before the assignment, so the event already stored and the
        // texts on screen stay as they were.
        event = events?.firstOrNull() ?: return
        findViewById<TextView>(R.id.event_detail_tv_title).text = event!!.title
        // startDate's date is used as epoch milliseconds. The US locale keeps the weekday, month
        // and AM/PM in English: abbreviated weekday, two-digit day, abbreviated month, four-digit
        // year, then a 12-hour time. A null startDate leaves the time blank.
        findViewById<TextView>(R.id.event_detail_tv_time).text =
            event!!.startDate?.let { SimpleDateFormat("EEE dd MMM yyyy, hh:mm a", Locale.US).format(Date(it.date)) } ?: ""
        findViewById<TextView>(R.id.event_detail_tv_description).text = event!!.description
    }

    override fun onRsvpUpdated(success: Boolean) {
        hideLoading()
        showMessage(if (success) R.string.rsvp_updated else R.string.rsvp_fails)
    }

    override fun showError() {}
}
