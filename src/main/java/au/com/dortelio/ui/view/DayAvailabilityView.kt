package au.com.dortelio.ui.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import au.com.dortelio.entity.DayAvailabilityEntity
import au.com.dortelio.littletikes.R

/**
 * One day of the casual booking week: its date in a box (item_day_avai_ll) that shows whether the
 * day is selected, and is disabled when the day is full. mListener is what a confirmed "join the
 * wait list" runs for this day.
 */
class DayAvailabilityView(context: Context, val dayAvailability: DayAvailabilityEntity) : FrameLayout(context) {

    @JvmField
    var mListener: View.OnClickListener? = null

    init {
        inflate(context, R.layout.item_day_avai, this)
        findViewById<TextView>(R.id.item_day_avai_tv_date).text = dayAvailability.attendanceDate
        findViewById<View>(R.id.item_day_avai_ll).isEnabled = !dayAvailability.isFull
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)
}
