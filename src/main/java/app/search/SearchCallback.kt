package app.search

/** What a screen does with its SearchView: a submitted query, each edit, and the search cleared. */
interface SearchCallback {
    fun onSearchSubmit(query: String)

    fun onSearchTextChanged(query: String)

    fun onSearchCleared()
}
