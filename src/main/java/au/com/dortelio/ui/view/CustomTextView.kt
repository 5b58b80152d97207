package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The app's text view; setFont picks the style (Typeface.NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3). */
open class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setFont(style: Int) {
        setTypeface(typeface, style)
    }
}
