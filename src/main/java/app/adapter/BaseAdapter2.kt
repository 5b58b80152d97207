/*
 * Holds the list a RecyclerView adapter shows: setItems copies the input into a new list, and
 * getItemCount reports the size of adapterItems, which subclasses read when binding rows.
 */
package app.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.listener.BoardItemListener

abstract class BaseAdapter2<T, K : RecyclerView.ViewHolder?> :
    RecyclerView.Adapter<K>() {
    @JvmField
    var items: List<T>? = null
    @JvmField
    var adapterItems: ArrayList<T> = ArrayList()
    @JvmField
    var callback: BoardItemListener? = null
    lateinit var context: Context

    fun onItemRemoved(position: Int) = notifyItemRemoved(position)

    override fun getItemCount(): Int {
        return adapterItems.size
    }

    fun setItems(items: List<T>?) {
        this.items = items?.let { ArrayList(it) }
        adapterItems = if (this.items == null || this.items!!.isEmpty()) {
            ArrayList()
        } else {
            // adapterItems is the very list held in items, so later changes made through items
            // show in the adapter.
            this.items as ArrayList<T>
        }
    }
}
