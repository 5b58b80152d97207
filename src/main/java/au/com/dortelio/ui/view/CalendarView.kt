package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import au.com.dortelio.littletikes.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The calendar screen's month view; month is the month shown (0 for January) of year, at first this
 * month. It shows the month between its previous and next buttons, which change it and then call
 * onMonthChanged.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var month: Int = Calendar.getInstance().get(Calendar.MONTH)

    var year: Int = Calendar.getInstance().get(Calendar.YEAR)

    var onMonthChanged: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_calendar_month, this, true)
        findViewById<View>(R.id.calendar_month_btn_previous).setOnClickListener { move(-1) }
        findViewById<View>(R.id.calendar_month_btn_next).setOnClickListener { move(1) }
        showMonth()
    }

    private fun move(months: Int) {
        val shown = Calendar.getInstance().apply { set(year, month, 1); add(Calendar.MONTH, months) }
        month = shown.get(Calendar.MONTH)
        year = shown.get(Calendar.YEAR)
        showMonth()
        onMonthChanged?.invoke()
    }

    private fun showMonth() {
        val shown = Calendar.getInstance().apply { set(year, month, 1) }
        findViewById<TextView>(R.id.calendar_month_tv_title).text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shown.time)
    }
}
