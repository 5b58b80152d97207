package au.com.dortelio.ui.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A GridLayoutManager without predictive animations (lists whose items change under them). */
class GridLayoutManagerWrapper(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun supportsPredictiveItemAnimations() = false
}
