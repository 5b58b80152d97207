/*
 * Shows news posts as one-line text rows, one title each. The activity becomes the adapter's
 * context, and the posts go to BaseAdapter2 through setItems.
 */
package news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.ui.parentnews.ParentNewsActivity

/** The parents' news (ActivityTask kind 1): a row a post, the title. */
class ParentNewsAdapter(activity: ParentNewsActivity, news: List<MediaEntity>) : BaseAdapter2<MediaEntity, ParentNewsAdapter.Holder>() {

    init {
        // The activity is stored as the adapter's context.
        context = activity
        setItems(news)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * Reads the post at this position from adapterItems. The TextView cast relies on
     * simple_list_item_1's root being a TextView.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = adapterItems[position].title
    }
}
