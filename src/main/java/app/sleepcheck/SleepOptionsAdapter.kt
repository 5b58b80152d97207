/*
 * Supplies drop-down rows for sleep options from a list of entities, reusing row views through a
 * holder kept in each view's tag. Each entity's isChecked flag decides how its row is drawn: as a
 * group header, or as a separator with item text.
 */
package app.sleepcheck

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.CustomTextView

import app.service.ResourceIds

class SleepOptionsAdapter(context : Context?, @JvmField val items : List<BaseEntity>) : BaseAdapter() {
    @JvmField
    val inflater : LayoutInflater = LayoutInflater.from(context)

    override fun getCount() : Int = items.size

    override fun getItem(i: Int) : Any = items[i]

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(i: Int) : Long = 0L

    override fun getView(position : Int, v : View?, parent : ViewGroup?) : View {
        var view : View? = v
        val holder: ViewHolder
        // A null v means there is no row to reuse, so one is inflated and its holder stored in the
        // tag. Otherwise the tag must hold a ViewHolder from an earlier call.
        if (view == null) {
            view = inflater.inflate(R.layout.item_sleep_spinner_drop_down, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else holder = view.tag as ViewHolder
        val child = items[position]

        // A checked entity becomes a header: the separator and item text are hidden and the header
        // shows groupTitle. The header itself is then hidden if the title is null or empty, which
        // leaves the row blank.
        if (child.isChecked) {
            holder.groupView?.visibility = View.VISIBLE
            holder.separatorView?.visibility = View.GONE
            holder.itemTextView?.visibility = View.GONE
            holder.groupView?.text = child.groupTitle

            holder.groupView?.visibility = if (child.groupTitle.isNullOrEmpty()) {
                View.GONE
            } else View.VISIBLE
        } else {
            // Every visibility is set in both branches because reused views keep the previous
            // row's state.
            holder.groupView?.visibility = View.GONE
            holder.separatorView?.visibility = View.VISIBLE
            holder.itemTextView?.visibility = View.VISIBLE
            holder.itemTextView?.text = child.groupTitle
        }

        return view!!
    }

    /**
     * The non-null assertion throws if the view is null.
     */
    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @JvmField
        val groupView: TextView? = itemView.findViewById<CustomTextView>(ResourceIds.item_sleep_spn_group)

        @JvmField
        val itemTextView: TextView? = itemView.findViewById<CustomClickTextView>(ResourceIds.item_sleep_spn_item)

        @JvmField
        val separatorView: View? = itemView.findViewById(ResourceIds.item_sleep_spn_sep)

        init {
            // Setting an empty click listener makes the header clickable, so taps on a header are
            // consumed and do nothing.
            groupView?.setOnClickListener { }
        }
    }
}
