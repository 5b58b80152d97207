/*
 * Keeps the image square by measuring with the width spec for both sides.
 */
package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image as high as it is wide. */
class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact width of 300 px thus yields a 300 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
