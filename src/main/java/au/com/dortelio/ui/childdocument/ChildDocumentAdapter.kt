/*
 * Shows each loaded document as one single-line platform list row whose text is the document's
 * title. Items come from BaseAdapter2's adapterItems, indexed by position.
 */
package au.com.dortelio.ui.childdocument

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import au.com.dortelio.entity.DiaryEntity

/** Rows of a child's documents: the title. */
class ChildDocumentAdapter : BaseAdapter2<DiaryEntity, ChildDocumentAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The platform layout's root view is a TextView, which onBindViewHolder relies on when it
     * casts itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = adapterItems[position].title
    }
}
