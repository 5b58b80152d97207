/*
 * Supplies a list of child users to a list view, showing each child's name and avatar. Inflated
 * rows keep a `ViewHolder` in their tag so that recycled rows can be refilled without looking up
 * their views again. The row checkbox is hidden, so rows only display data.
 */
package app.ui.reenrolments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ResourceIds
import app.util.DialogHelper
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.CircularImageView
import au.com.dortelio.ui.view.CustomClickTextView

class ChildAdapter(val context: Context, val items: List<UserEntity>?) : BaseAdapter() {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        // A null list yields zero rows, so `getItem` and `getView` are not asked for positions.
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return items?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: ViewHolder
        // A new row is inflated only when no recycled view is passed in. The holder is stored in
        // the tag so reuse can cast it back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_select_child, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        val userEntity = items?.get(position)
        viewHolder.tvName.text = userEntity?.name
        // The avatar is loaded from the user's id under "children"; the id is passed through even
        // when null.
        DialogHelper.loadAvatar(context, viewHolder.imvAvatar, userEntity?.id, "children", false)
        return view
    }

    /**
     * Extends `RecyclerView.ViewHolder` only to carry `itemView`; this adapter stores and reads it
     * through the view tag.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val imvAvatar: ImageView

        init {
            val cb: CheckBox = itemView.findViewById(ResourceIds.item_select_child_cb)
            tvName = itemView.findViewById<CustomClickTextView>(ResourceIds.item_select_child_tv_name)
            imvAvatar = itemView.findViewById<CircularImageView>(ResourceIds.item_select_child_imv_avatar)
            // The layout's checkbox is hidden, so rows show no selection state.
            cb.visibility = View.GONE
        }
    }
}
