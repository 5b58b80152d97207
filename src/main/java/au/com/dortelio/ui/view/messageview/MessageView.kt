/*
 * Shows one board message bound by setMedia: author, title with each web URL made a tappable
 * UrlClickSpan, pin icon, comment rows with delete buttons and a count, and a comment box
 * prefilled from the entity's data. It implements CommentActionCallback and hands itself to
 * MessageTextWatcher, ActionClickListener, ItemMenuClickListener and CommentDeleteListener, so
 * server answers come back to its on… methods, which hide loading and show messages. setMedia must
 * run before any focus change, delete tap or callback, because the lateinit activity and listener
 * are set only there.
 */
package au.com.dortelio.ui.view.messageview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import app.base.BaseView
import app.checklist.ItemMenuClickListener
import app.clicks.ActionClickListener
import app.message.CommentActionCallback
import app.message.CommentDeleteListener
import app.message.MessageApi
import app.message.MessageMediaListener
import app.message.MessageTextWatcher
import app.message.UrlClickSpan
import app.service.ResourceIds
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * One staff message on the board: author, text (its links open through UrlClickSpan), pin mark, comments (each deletable) and the comment
 * box, whose draft is kept in the message's data. It reports the server's answers to its actions
 * (CommentActionCallback); its options menu (edit, pin, delete) is ItemMenuClickListener's; the
 * comment send button goes through ActionClickListener.
 */
class MessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), CommentActionCallback {

    companion object {
        const val DISMISS_RESULT = 0
    }

    /**
     * Set only in setMedia; reading any of these earlier throws
     * UninitializedPropertyAccessException, and mView stays unset when the activity is not a
     * BaseView.
     */
    lateinit var mAct: BaseActivity
    lateinit var mMedia: MediaEntity
    lateinit var mMessageCallback: MessageMediaListener
    lateinit var mView: BaseView
    lateinit var mMediaUrl: String

    @JvmField
    val messageApi = MessageApi()

    /** The same MessageApi, under the name the delete confirmation reads. */
    @JvmField
    val mPresenter = messageApi

    /**
     * Both names point at this view itself, so either route lands in the overrides below.
     */
    @JvmField
    val messageCallback: CommentActionCallback = this

    @JvmField
    val commentCallback: CommentActionCallback = this

    @JvmField
    var mPosition = 0

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_message, this, true)
        val input = findViewById<EditText>(R.id.add_comment_edt_message)
        input.addTextChangedListener(MessageTextWatcher(this))
        // Reads mMessageCallback, so focusing the box before setMedia throws.
        input.setOnFocusChangeListener { _, hasFocus -> mMessageCallback.onFocusChanged(hasFocus) }
        findViewById<View>(R.id.add_comment_btn_send).setOnClickListener(ActionClickListener(this))
        // Without LinkMovementMethod the URL spans set in setMedia would not react to taps.
        findViewById<TextView>(R.id.view_message_tv_text).movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.view_message_imv_more).setOnClickListener {
            // A fresh menu is built on each tap, anchored to the more icon.
            val menu = PopupMenu(context, it)
            menu.inflate(R.menu.view_message_options)
            menu.setOnMenuItemClickListener(ItemMenuClickListener(this))
            menu.show()
        }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun setMedia(activity: BaseActivity, media: MediaEntity, listener: MessageMediaListener) {
        mAct = activity
        mMessageCallback = listener
        if (activity is BaseView) mView = activity
        mMediaUrl = media.mediaUrl ?: ""
        mMedia = media
        // setText also runs MessageTextWatcher, so the watcher sees the stored draft as a change.
        findViewById<EditText>(R.id.add_comment_edt_message).setText(media.data ?: "")
        findViewById<TextView>(R.id.view_message_tv_name).text = media.username
        val text = SpannableString(media.title ?: "")
        val urls = Patterns.WEB_URL.matcher(text)
        // Each match gets its own span over [start, end); a match from 4 to 15 covers those 11
        // characters, and the exclusive flags keep text inserted at either edge outside it.
        while (urls.find()) {
            text.setSpan(UrlClickSpan(urls.group(), this, activity), urls.start(), urls.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.view_message_tv_text).text = text
        findViewById<View>(R.id.view_message_imv_pin).visibility = if (media.isPinned) View.VISIBLE else View.GONE
        val comments = findViewById<LinearLayout>(ResourceIds.view_message_ll_comments)
        // Cleared first so binding again does not stack a second set of rows.
        comments.removeAllViews()
        media.messageComments?.forEach { comment ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_message_comment, comments, false)
            row.findViewById<TextView>(R.id.item_message_comment_tv).text = "${comment.username}: ${comment.comment}"
            row.findViewById<View>(R.id.item_message_comment_imv_delete).setOnClickListener {
                // The request uses mMedia as it is at tap time and true as its third argument;
                // CommentDeleteListener receives the row and the comment.
                mAct.showLoading()
                messageApi.submitMessage(mMedia.id, comment.id, true, CommentDeleteListener(this, row, comment))
            }
            comments.addView(row)
        }
        // A null comment list counts as 0.
        findViewById<TextView>(ResourceIds.view_message_tv_comment).text = (media.messageComments?.size ?: 0).toString()
    }

    override fun onCommented(z: Boolean) {
        mAct.hideLoading()
        if (z) {
            findViewById<EditText>(R.id.add_comment_edt_message).setText("")
            mAct.showMessage(R.string.msg_comment_added)
            // The board is loaded again, so the new comment is shown and counted.
            (mAct as? app.messageboard.MessageBoardView)?.onActionCompleted()
        }
    }

    override fun onCommentDeleted(z: Boolean) {}

    override fun onCountLoaded(i: Int) {
        findViewById<TextView>(ResourceIds.view_message_tv_comment).text = i.toString()
    }

    /**
     * Loading is hidden on either answer; only success tells the listener to clear input.
     */
    override fun onMessageDeleted(z: Boolean) {
        mAct.hideLoading()
        if (z) mMessageCallback.onInputCleared()
    }

    /**
     * Unlike onCommented and onMessageDeleted, this does not hide loading; failure changes
     * nothing.
     */
    override fun onPinned(z: Boolean) {
        if (z) {
            findViewById<View>(R.id.view_message_imv_pin).visibility = View.VISIBLE
            mAct.showMessage(R.string.msg_message_pinned)
        }
    }

    override fun onReadConfirmed(z: Boolean) {
        if (z) mAct.showMessage(R.string.msg_read_confirmed)
    }
}
