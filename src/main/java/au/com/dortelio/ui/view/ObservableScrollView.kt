package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The app's scroll view. */
class ObservableScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs)
