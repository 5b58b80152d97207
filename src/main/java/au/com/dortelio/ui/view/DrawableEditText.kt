package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/** An input field in a frame (the settings' account form); its text is read as a String. */
class DrawableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val inputView: EditText = CustomEditText(context).also { addView(it) }

    fun getText(): String = inputView.text.toString()

    fun setText(text: CharSequence?) = inputView.setText(text)
}
