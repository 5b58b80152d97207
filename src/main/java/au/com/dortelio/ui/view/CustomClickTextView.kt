package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet

/** A text view that acts as a button. */
class CustomClickTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CustomTextView(context, attrs) {

    init {
        isClickable = true
    }
}
