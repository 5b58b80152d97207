package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet

/** A meal row's value: the portion eaten, then the note when there is one. */
class DetailFoodView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CustomTextView(context, attrs) {

    fun setNumOfMeal(portion: Double?, note: String?) {
        val value = portion?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() } ?: ""
        text = if (note.isNullOrEmpty()) value else "$value\n$note"
    }
}
