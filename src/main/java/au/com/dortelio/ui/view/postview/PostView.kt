package au.com.dortelio.ui.view.postview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.attendance.EditorActionHandler
import app.attendance.OptionCheckedChangeListener
import app.base.BaseView
import app.checklist.ItemMenuClickListener
import app.post.PostPresenter
import app.util.DialogHelper
import app.util.PrefsHolder
import au.com.dortelio.entity.PollResultEntity
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import app.util.ChildOpener
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.MediaView
import media.MediaLoader
import postview.PostEditCallback
import postview.PostHelper

/**
 * A post's card in the feed: author (avatar and name), title, text, its first media and the comment
 * count. A tap on the author or on the card goes to the screen's MediaLoader; one on the media opens
 * the post's media in the preview. Its options menu
 * (delete, edit, extend, mute, pin) is ItemMenuClickListener's. A post with a poll shows its options
 * (a choice sends the vote) and an "other" answer.
 */
class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    var mAct: Activity? = null

    @JvmField
    var mMedia: MediaEntity? = null

    @JvmField
    var mPosition = 0

    /** The poll's answer listener, set again after the "other" box clears the answers (OptionCheckedChangeListener). */
    @JvmField
    var pollCheckListener: RadioGroup.OnCheckedChangeListener? = null

    /** The screen's view (loading, messages) and where an edit link goes, both the screen's loader. */
    @JvmField
    var mView: BaseView? = null

    @JvmField
    var mCallback: PostEditCallback? = null

    /** The options menu's delete (mPresenter) and mute and pin (helper) requests. */
    @JvmField
    val mPresenter = PostPresenter()

    @JvmField
    val helper = PostHelper()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_post, this, true)
    }

    /** The screen's loader, told when a vote is in. */
    var loader: MediaLoader? = null

    fun findViewCached(id: Int): View? = findViewById(id)

    /** Sends this post's poll vote: the chosen option, or (type 1) the text typed in the "other" field. */
    fun submitVote(optionId: String?, other: String, type: Int) {
        val prefs = PrefsHolder.prefs
        val vote = JsonObject()
        vote.addProperty("UserId", prefs?.getString("pref_user_id", ""))
        vote.addProperty("Token", prefs?.getString("pref_user_tkn", ""))
        vote.addProperty("CentreId", prefs?.getString("pref_centre_id", ""))
        vote.addProperty("PostId", mMedia?.id)
        vote.addProperty("OptionId", optionId)
        vote.addProperty("Other", other)
        vote.addProperty("Type", type)
        val body = JsonObject()
        body.add("vote", vote)
        ApiClientFactory().apiService.votePoll(body).enqueue(object : ApiCallback<PollResultEntity>() {
            override fun onResponse(call: Call<PollResultEntity>, response: Response<PollResultEntity>) {
                val poll = response.body() ?: return
                loader?.onPollVoted(poll, poll.result == "voted")
            }
        })
    }

    /** Shows the post; isDetail is set where the post's own screen shows it (no tap to open). */
    fun setMedia(activity: Activity, media: MediaEntity, position: Int, isDetail: Boolean, loader: MediaLoader?) {
        mAct = activity
        mMedia = media
        mPosition = position
        this.loader = loader
        mView = loader as? BaseView
        mCallback = loader
        DialogHelper.loadAvatar(activity, findViewById(R.id.view_post_imv_avatar), media.userId, "staff", false)
        findViewById<TextView>(R.id.view_post_txt_username).text = media.username
        show(R.id.view_post_txt_title, media.title)
        show(R.id.view_post_txt_post, media.post)
        findViewById<TextView>(R.id.view_post_txt_comments).text = resources.getQuantityString(R.plurals.post_comments, media.comments, media.comments)
        val url = media.mediaUrl.orEmpty().substringBefore(',')
        val mediaView = findViewById<MediaView>(R.id.view_post_media)
        mediaView.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        if (url.isNotEmpty()) mediaView.setMedia(activity, url, object : MediaView.MediaListener {
            override fun openMediaPreview(data: Any?, view: View, position: Int) = ChildOpener.INSTANCE.openMedia(activity, media.mediaUrl, null)
        })
        val click = if (isDetail || loader == null) null else OnClickListener { loader.onItemClick(it, media, position) }
        findViewById<View>(R.id.view_post_imv_avatar).setOnClickListener(click)
        findViewById<View>(R.id.view_post_txt_username).setOnClickListener(click)
        setOnClickListener(click)
        showPoll(media.pollOptions.orEmpty())
        findViewById<View>(R.id.view_post_imv_more).setOnClickListener {
            val menu = PopupMenu(context, it)
            menu.inflate(R.menu.home_timeline_options)
            menu.setOnMenuItemClickListener(ItemMenuClickListener(this))
            menu.show()
        }
    }

    /** The poll's options as radio buttons (a choice is a vote), and its "other" answer (sent from the keyboard). */
    private fun showPoll(options: List<MediaEntity>) {
        findViewById<View>(R.id.view_post_ll_poll).visibility = if (options.isEmpty()) View.GONE else View.VISIBLE
        val group = findViewById<RadioGroup>(R.id.view_post_rg_poll)
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        for (option in options) group.addView(RadioButton(context).apply { id = View.generateViewId(); text = option.title; tag = option.id })
        pollCheckListener = RadioGroup.OnCheckedChangeListener { radios, checkedId ->
            if (checkedId != View.NO_ID) submitVote(radios.findViewById<View>(checkedId).tag as String?, "", 0)
        }
        group.setOnCheckedChangeListener(pollCheckListener)
        findViewById<CheckBox>(R.id.view_post_cb_poll_other).setOnCheckedChangeListener(OptionCheckedChangeListener(this))
        findViewById<EditText>(R.id.view_post_poll_edt_other).setOnEditorActionListener(EditorActionHandler(this))
    }

    private fun show(id: Int, text: String?) {
        val view = findViewById<TextView>(id)
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
