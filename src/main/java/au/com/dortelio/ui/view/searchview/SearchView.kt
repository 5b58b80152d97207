package au.com.dortelio.ui.view.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import au.com.dortelio.littletikes.R

/**
 * A search box (search_view_edt_search); the screen's listener runs the search for its text.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface SearchListener {
        fun onSearch(query: String)
    }

    @JvmField
    var listener: SearchListener? = null

    val searchView: EditText

    init {
        inflate(context, R.layout.layout_search_view, this)
        searchView = findViewById(R.id.search_view_edt_search)
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** Runs the search again for the current text (after the screen changed its filter or order). */
    fun refresh() {
        listener?.onSearch(searchView.text.toString())
    }
}
