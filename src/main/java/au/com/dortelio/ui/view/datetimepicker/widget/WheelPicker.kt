package au.com.dortelio.ui.view.datetimepicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A wheel of values; scrollOffsetY is how far the wheel is turned, in pixels. */
class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var scrollOffsetY = 0
}
