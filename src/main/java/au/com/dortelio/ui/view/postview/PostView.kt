package au.com.dortelio.ui.view.postview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DialogHelper
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.MediaView
import media.MediaLoader

/**
 * A post's card in the feed: author (avatar and name), title, text, its first media and the comment
 * count. A tap on the author or on the card goes to the screen's MediaLoader. The options menu, the
 * poll and the likes come in with the click dispatchers.
 */
class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    var mAct: Activity? = null

    @JvmField
    var mMedia: MediaEntity? = null

    @JvmField
    var mPosition = 0

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_post, this, true)
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    /** Shows the post; isDetail is set where the post's own screen shows it (no tap to open). */
    fun setMedia(activity: Activity, media: MediaEntity, position: Int, isDetail: Boolean, loader: MediaLoader?) {
        mAct = activity
        mMedia = media
        mPosition = position
        DialogHelper.loadAvatar(activity, findViewById(R.id.view_post_imv_avatar), media.userId, "staff", false)
        findViewById<TextView>(R.id.view_post_txt_username).text = media.username
        show(R.id.view_post_txt_title, media.title)
        show(R.id.view_post_txt_post, media.post)
        findViewById<TextView>(R.id.view_post_txt_comments).text = resources.getQuantityString(R.plurals.post_comments, media.comments, media.comments)
        val url = media.mediaUrl.orEmpty().substringBefore(',')
        val mediaView = findViewById<MediaView>(R.id.view_post_media)
        mediaView.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        if (url.isNotEmpty()) mediaView.setMedia(activity, url)
        val click = if (isDetail || loader == null) null else OnClickListener { loader.onItemClick(it, media, position) }
        findViewById<View>(R.id.view_post_imv_avatar).setOnClickListener(click)
        findViewById<View>(R.id.view_post_txt_username).setOnClickListener(click)
        setOnClickListener(click)
    }

    private fun show(id: Int, text: String?) {
        val view = findViewById<TextView>(id)
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
