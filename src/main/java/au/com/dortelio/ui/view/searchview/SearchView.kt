package au.com.dortelio.ui.view.searchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.attendance.EditorActionHandler
import app.clicks.ActionClickListener
import app.search.SearchCallback
import au.com.dortelio.littletikes.R

/**
 * A search field with a clear button. Done on the keyboard (EditorActionHandler kind 7) hands the
 * text to listener.onSearch; the clear button (ActionClickListener's search close) empties it and
 * calls onSearchClosed.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface SearchListener {
        fun onSearch(text: String)

        fun onSearchClosed()
    }

    var listener: SearchListener? = null

    val searchListener: SearchListener?
        get() = listener

    val searchView: EditText

    private val views = HashMap<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, true)
        searchView = findViewById(R.id.search_view_edt_search)
        searchView.setOnEditorActionListener(EditorActionHandler(this))
        findViewById<View>(R.id.search_view_btn_close).setOnClickListener(ActionClickListener(this))
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findCachedViewById(R.id.search_view_btn_close)?.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                callback?.onSearchTextChanged(s.toString())
            }
        })
    }

    private var callback: SearchCallback? = null

    /** The screen's callback: a search submits, closing clears. */
    fun setCallback(callback: SearchCallback) {
        this.callback = callback
        listener = object : SearchListener {
            override fun onSearch(text: String) = callback.onSearchSubmit(text)

            override fun onSearchClosed() = callback.onSearchCleared()
        }
    }

    fun findCachedViewById(id: Int): View? = views[id] ?: findViewById<View>(id)?.also { views[id] = it }

    /** Empties the field; the listener is not asked to search. */
    fun clearSearch() = searchView.setText("")

    fun clearSearchFocus() = searchView.clearFocus()

    /** Runs the search again with the text in the field. */
    fun refresh() {
        listener?.onSearch(searchView.text.toString())
    }
}
