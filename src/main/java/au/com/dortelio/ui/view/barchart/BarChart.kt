package au.com.dortelio.ui.view.barchart

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.chart.BarChartModel

/** A row (or column, by orientation) of bars; a tap on a bar goes to barClickListener. */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    var barClickListener: OnBarClickListener? = null

    interface OnBarClickListener {
        fun onBarClick(model: BarChartModel)
    }
}
