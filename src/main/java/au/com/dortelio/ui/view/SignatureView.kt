package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.williamww.silkysignature.views.SignaturePad

/** A signature pad with a hint drawn behind it. */
class SignatureView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val hintView = TextView(context)

    val signaturePad = SignaturePad(context, null)

    init {
        addView(hintView)
        addView(signaturePad, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setHint(resId: Int) = hintView.setText(resId)

    fun isEmpty(): Boolean = signaturePad.isEmpty
}
