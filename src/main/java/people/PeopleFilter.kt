package people

/** Keeps the adapter's people whose name holds the text (ActivityTask kind 5); empty text keeps all. */
class PeopleFilter(private val adapter: TagPeopleAdapter) {

    fun filter(text: String) {
        adapter.adapterItems = ArrayList(adapter.items.orEmpty().filter { it.name.orEmpty().contains(text, true) })
        adapter.notifyDataSetChanged()
    }
}
