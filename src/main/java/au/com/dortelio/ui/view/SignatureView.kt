/*
 * Stacks three children in one frame: a centred grey hint, a SignaturePad filling the same area
 * drawn above it, and a clear label pinned to the top end corner. Taps on the label go to an
 * ActionClickListener built with this whole view.
 */
package au.com.dortelio.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.clicks.ActionClickListener
import au.com.dortelio.littletikes.R
import com.williamww.silkysignature.views.SignaturePad

/** A signature field: a pad to sign on (id signature_pad) over a grey hint, and a clear button (ActionClickListener). */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val hintView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
    }

    val signaturePad: SignaturePad = SignaturePad(context, null).apply { id = R.id.signature_pad }

    private val clearView = TextView(context).apply {
        id = R.id.signature_btn_clear
        setText(R.string.clear)
        // setPadding takes pixels, so this is 16 px and 8 px on every screen density.
        setPadding(16, 8, 16, 8)
        setOnClickListener(ActionClickListener(this@SignatureView))
    }

    /**
     * Children draw in the order added, so the pad covers the hint and the label sits above both.
     */
    init {
        addView(hintView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(signaturePad, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(clearView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setHint(resId: Int) = hintView.setText(resId)

    fun isEmpty() = signaturePad.isEmpty

    fun findCachedViewById(id: Int): View? = findViewById(id)
}
