package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Calendar

/** The calendar screen's month view; month is the month shown (0 for January), at first this month. */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var month: Int = Calendar.getInstance().get(Calendar.MONTH)
}
