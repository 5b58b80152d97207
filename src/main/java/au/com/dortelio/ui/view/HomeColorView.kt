package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A coloured band whose height follows what its listener is told. */
class HomeColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface HeightChangeListener {
        fun onHeightChanged(height: Int)
    }
}
