package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet

/** A drink row's value (bottles, milk, water): the amount given. */
class DetailWatterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CustomTextView(context, attrs) {

    fun setNumOfMeal(amount: Number?) {
        text = amount?.toString() ?: ""
    }
}
