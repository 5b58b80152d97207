/*
 * Asks for up to 100 posts from offset 0, and MediaListCallback delivers them through a
 * MediaListHolder whose view is this activity. showMedia ticks each post whose id is in
 * intent_upload_link_to, stores the list and whether several may be ticked, and refreshes the
 * adapter. The adapter reads and flips isSelected on those same MediaEntity objects, so the ticked
 * state lives on the posts themselves. onClick collects that state when the check is pressed.
 */
package au.com.dortelio.ui.relatedposts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.media.MediaListCallback
import app.media.MediaListHolder
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import retrofit2.Call

/**
 * Opened for result 111 from the post editor with intent_upload_link_to (the ids of the posts already
 * related, ticked here) and intent_upload_related: lists the centre's posts through MediaListCallback;
 * the toolbar's check returns the ticked posts' ids under intent_upload_link_to and their titles under
 * intent_upload_related.
 */
class RelatedPostsActivity : BaseActivity(), MediaListHolder.MediaListView {

    /**
     * Its view points at this activity from initData until onDestroy clears it.
     */
    private val holder = MediaListHolder()

    private var posts: List<MediaEntity> = emptyList()

    /**
     * Several posts may be ticked until showMedia reports otherwise.
     */
    private var multiple = true

    override fun getLayoutId() = R.layout.activity_related_posts

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_related_posts)
        findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
        val list = findViewById<RecyclerView>(R.id.related_posts_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = Adapter()
        holder.view = this
        showProgress()
        @Suppress("UNCHECKED_CAST")
        (ApiClientFactory().service.getRelatedPosts(UserSession.getUserId(), UserSession.getToken(), UserSession.getCentreId(), "", 100, 0) as Call<Any>)
            .enqueue(MediaListCallback(null, intent.getStringExtra("intent_upload_link_to"), holder, true))
    }

    override fun onDestroy() {
        holder.view = null
        super.onDestroy()
    }

    override fun showMedia(media: ArrayList<MediaEntity>?, isMultiple: Boolean) {
        // The ids are split on "," with no trimming: "12,15" ticks posts 12 and 15, but "12, 15"
        // would match only 12.
        val related = intent.getStringExtra("intent_upload_link_to").orEmpty().split(",")
        for (post in media.orEmpty()) if (post.id in related) post.isSelected = true
        posts = media.orEmpty()
        multiple = isMultiple
        findViewById<RecyclerView>(R.id.related_posts_rv).adapter?.notifyDataSetChanged()
    }

    /** The toolbar's check returns the ticked posts. */
    override fun onClick(view: View) {
        if (view.id != R.id.toolbar_btn_right) return super.onClick(view)
        val ticked = posts.filter { it.isSelected }
        // Ids are joined with "," and titles with ", ". With nothing ticked both extras are empty
        // strings, and a null id or title adds an empty entry.
        setResult(RESULT_OK, Intent().putExtra("intent_upload_link_to", ticked.joinToString(",") { it.id.orEmpty() })
            .putExtra("intent_upload_related", ticked.joinToString(", ") { it.title.orEmpty() }))
        finish()
    }

    /** The posts, by title; a row's tap ticks or unticks its post (only one when not multiple). */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = posts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = posts[position]
            val row = holder.itemView as CheckedTextView
            row.text = post.title
            row.isChecked = post.isSelected
            row.setOnClickListener {
                // In single mode every other post is unticked first, so tapping the ticked post
                // unticks it and leaves none ticked.
                if (!multiple) for (other in posts) if (other !== post) other.isSelected = false
                post.isSelected = !post.isSelected
                // The whole list is redrawn so that rows unticked above show their new state too.
                notifyDataSetChanged()
            }
        }
    }
}
