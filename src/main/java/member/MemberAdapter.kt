/*
 * Binds each member's name into a one-line platform list row. The members passed in go to
 * BaseAdapter2 through setItems, and each row reads its member back from adapterItems by position.
 */
package member

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import au.com.dortelio.entity.UserEntity

/** A reflection's members (ActivityTask kind 4): a row a member, the name. */
class MemberAdapter(context: Context, selectable: Boolean, members: ArrayList<UserEntity>) : BaseAdapter2<UserEntity, MemberAdapter.Holder>() {

    init {
        this.context = context
        setItems(members)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The platform's simple_list_item_1 has a single TextView as its root; it is inflated without
     * attaching it to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The TextView cast holds only because of that layout's root.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = adapterItems[position].name
    }
}
