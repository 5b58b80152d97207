/*
 * Loads an image from a URL into a child ImageView that fills the frame. When a listener is given,
 * a tap passes that URL, the tapped view and position 0 to it.
 */
package au.com.dortelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/** A media attachment: the image at its URL; a tap goes to the listener given with it. */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface MediaListener {
        fun openMediaPreview(data: Any?, view: View, position: Int)
    }

    /**
     * Crops to fill, so the image keeps its proportions and loses its edges.
     */
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @JvmOverloads
    fun setMedia(context: Context, url: String?, listener: MediaListener? = null) {
        Glide.with(context).load(url).into(imageView)
        // With no listener, any earlier click handler is removed, so a reused view does not open
        // the previous URL.
        setOnClickListener(listener?.let { l -> OnClickListener { l.openMediaPreview(url, it, 0) } })
    }
}
