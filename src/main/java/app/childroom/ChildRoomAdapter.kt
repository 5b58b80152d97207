/*
 * Shows report entities as plain one-line text rows, each showing the entry's child field, in the
 * platform's simple_list_item_1 layout, with the list of items held by the base adapter.
 */
package app.childroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.mvvm.base.BaseActivity

/** The children chosen to move to another room (the attendances' change-room dialog): a row a child, the name. */
class ChildRoomAdapter(selectable: Boolean, context: BaseActivity) : BaseAdapter2<ReportEntity, ChildRoomAdapter.Holder>() {

    /**
     * Puts the activity on the base adapter's context property when the adapter is constructed.
     */
    init {
        this.context = context
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The cast holds because the root view of simple_list_item_1 is a TextView; position must
     * index into adapterItems.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = adapterItems[position].child
    }
}
