package au.com.dortelio.ui.view.swipelistview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows slide open to show their actions (a row's front view is translated aside);
 * closeOpenedItems slides every open row back.
 */
class SwipeListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    fun closeOpenedItems() {
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            if (row is android.view.ViewGroup && row.childCount > 1) {
                row.getChildAt(row.childCount - 1).animate().translationX(0f)
            } else {
                row.translationX = 0f
            }
        }
    }
}
