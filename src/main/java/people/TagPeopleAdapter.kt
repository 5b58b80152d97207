package people

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import au.com.dortelio.entity.UserEntity

/**
 * The people that can be tagged: items holds them all, adapterItems those PeopleFilter keeps. A row's
 * tap ticks or unticks its person (isChecked).
 */
class TagPeopleAdapter : BaseAdapter2<UserEntity, TagPeopleAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val person = adapterItems[position]
        val row = holder.itemView as CheckedTextView
        row.text = person.name
        row.isChecked = person.isChecked
        holder.itemView.setOnClickListener {
            person.isChecked = !person.isChecked
            notifyItemChanged(holder.adapterPosition)
        }
    }

    /** The ticked people, of all (not only those the filter shows). */
    fun checked() = ArrayList(items.orEmpty().filter { it.isChecked })
}
