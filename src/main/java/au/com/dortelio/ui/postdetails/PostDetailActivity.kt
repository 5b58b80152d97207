/*
 * Shows one post with its comments, and lets the user comment, like comments and delete them.
 * loadData, and each finished action, asks PostDetailPresenter.loadMedia for the post.
 * showComments receives a list whose first item is the post and whose other items are its
 * comments. A comment goes from sendComment through an optional media upload to postComment, and
 * the presenter's reply reaches onMediaIdReceived, which clears the input and reloads. Likes and
 * deletes also end in a reload.
 */
package au.com.dortelio.ui.postdetails

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiClientFactory
import app.childdetail.DismissDialogListener
import app.home.LikesAdapter
import app.listener.BoardItemListener
import app.postdetails.CommentAdapter
import app.postdetails.CommentIdCallback
import app.postdetails.DeleteConfirmListener
import app.postdetails.LikeCommentCallback
import app.postdetails.RefreshAfterLikeCallback
import app.postdetails.PostDetailClickListener
import app.postdetails.PostDetailPresenter
import app.postdetails.PostDetailView
import app.postdetails.UploadCallback
import app.util.DialogHelper
import app.util.FileHelper
import app.util.PrefsHolder
import app.util.UserSession
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.CommentEntity
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import au.com.dortelio.ui.view.swipelistview.SwipeListView
import com.google.gson.JsonObject

/**
 * A post (intent_post_media = its id) with its comments; a comment is written, optionally with
 * media picked in the camera (request 108), and sent. The comments are CommentAdapter's rows; a
 * comment's delete button asks first (DeleteConfirmListener kind 0).
 */
class PostDetailActivity : BaseActivity(), PostDetailView, BoardItemListener {

    private val presenter = PostDetailPresenter()

    /**
     * The post from the last successful load; null until then.
     */
    var post: MediaEntity? = null

    /**
     * The comments from the last load, without the post.
     */
    var comments: List<BaseEntity> = emptyList()

    @JvmField
    var selectedCommentId: String = ""

    /**
     * Media from the camera screen; when non-empty, sendComment uploads before posting, and
     * onMediaIdReceived empties it.
     */
    @JvmField
    var selectedMedia: ArrayList<MediaEntity> = ArrayList()

    /**
     * The post id from intent_post_media, or empty if the extra is missing; it is sent as PostId
     * with comments and likes, and every reload uses it.
     */
    private var mediaId: String = ""

    /**
     * Created in initData; using it before that throws.
     */
    lateinit var mAdapter: CommentAdapter

    fun presenter() = presenter

    override fun getLayoutId() = R.layout.activity_post_detail

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_post_detail)
        mediaId = intent.getStringExtra("intent_post_media").orEmpty()
        // Attached before loadData starts the first request.
        presenter.attachView(this)
        mAdapter = CommentAdapter(ArrayList(), this)
        val list = findViewById<SwipeListView>(R.id.details_recycler_view)
        list.layoutManager = LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false)
        list.adapter = mAdapter
        findViewById<View>(R.id.post_detail_btn_send).setOnClickListener(PostDetailClickListener(this, 0))
        findViewById<EditText>(R.id.post_detail_edt_comment).setOnEditorActionListener(app.attendance.EditorActionHandler(this))
        findViewById<View>(R.id.post_detail_btn_camera).setOnClickListener(PostDetailClickListener(this, 3))
        findViewById<SwipeRefreshLayout>(R.id.post_detail_refresh).setOnRefreshListener(app.board.RefreshListener(this))
        loadData()
    }

    fun loadData() {
        showLoading()
        // The first load passes false; reloads after a comment, a like or a delete pass true.
        presenter.loadMedia(mediaId, false)
    }

    override fun showComments(list: List<BaseEntity>?, isRemove: Boolean) {
        // The refresh spinner stops on every answer, whether the post was found or not.
        findViewById<SwipeRefreshLayout>(R.id.post_detail_refresh).isRefreshing = false
        // The feed that opened the post (for a result) reads its comment count, or -1 when it is gone.
        val result = Intent().putExtra("intent_post_pos", intent.getIntExtra("intent_post_pos", -1))
        // For example, the post plus 3 comments gives 4 - 1 = 3.
        setResult(RESULT_OK, result.putExtra("intent_post_media", if (list == null) -1 else list.size - 1))
        if (list == null) {
            showMessage(R.string.msg_post_not_found)
            return
        }
        // The first item is taken as the post and the rest as its comments, so a non-null list
        // needs at least one item.
        post = list[0] as MediaEntity
        comments = list.subList(1, list.size)
        findViewById<TextView>(R.id.post_detail_tv_title).text = post?.title
        findViewById<TextView>(R.id.post_detail_tv_post).text = post?.post
        mAdapter.setItems(comments)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A comment's like button (ItemClickListener): likes it, or takes the user's like back; its like
     * count (ClickDispatcher kind 18): who liked it; its delete button (ClickDispatcher2 kind 19):
     * the comment goes after its confirmation.
     */
    override fun onItemClick(item: Any?, view: View, position: Int) {
        if (view.id == R.id.post_cmt_imv_like) likeComment(item as CommentEntity)
        if (view.id == R.id.post_cmt_tv_like) showLikes((item as CommentEntity).likedBy.orEmpty())
        // Any view other than the delete button stops here, after the like checks above.
        if (view.id != R.id.item_home_btn_delete) return
        DialogHelper.showConfirmDialog(this, getString(R.string.delete), getString(R.string.msg_are_you_sure_want_to_delete),
            getString(R.string.ok), getString(R.string.cancel), DeleteConfirmListener(this, item as CommentEntity), null, true)
    }

    /** Sends the written comment: the picked media are uploaded first (UploadCallback then posts it). */
    fun sendComment() {
        val text = findViewById<EditText>(R.id.post_detail_edt_comment).text.toString().trim()
        // Nothing is sent when both text and media are empty; either one alone is enough.
        if (text.isEmpty() && selectedMedia.isEmpty()) return
        showLoading()
        // Without media the comment is posted at once with an empty MediaUrl; with media, the
        // upload is filed under the post id and "comments", and UploadCallback supplies the URL.
        if (selectedMedia.isEmpty()) postComment("")
        else FileHelper().uploadMedia(this, selectedMedia, UploadCallback(this), mediaId, "comments", true)
    }

    fun postComment(url: String) {
        // User, type, token and centre come from the stored preferences; with no preferences held,
        // these values are null.
        val prefs = PrefsHolder.prefs
        val comment = JsonObject()
        comment.addProperty("UserId", prefs?.getString("pref_user_id", ""))
        comment.addProperty("Username", UserSession.getUserName())
        comment.addProperty("UserType", prefs?.getString("pref_user_type", ""))
        comment.addProperty("Token", prefs?.getString("pref_user_tkn", ""))
        comment.addProperty("CentreId", prefs?.getString("pref_centre_id", ""))
        comment.addProperty("PostId", mediaId)
        // The text is read again here, after any upload, so edits made during the upload are sent.
        comment.addProperty("Comment", findViewById<EditText>(R.id.post_detail_edt_comment).text.toString().trim())
        comment.addProperty("MediaUrl", url)
        val body = JsonObject()
        body.add("comment", comment)
        // Loading was already shown by sendComment on both paths.
        ApiClientFactory().apiService.commentPost(body).enqueue(CommentIdCallback(presenter))
    }

    /** The server adds the like, or takes it back if the user has liked it; the post is then reloaded. */
    fun likeComment(comment: CommentEntity) {
        val prefs = PrefsHolder.prefs
        val userId = prefs?.getString("pref_user_id", "")
        val like = JsonObject()
        like.addProperty("UserId", userId)
        like.addProperty("Token", prefs?.getString("pref_user_tkn", ""))
        like.addProperty("Id", comment.id)
        like.addProperty("PostId", mediaId)
        like.addProperty("CentreId", prefs?.getString("pref_centre_id", ""))
        val body = JsonObject()
        body.add("comment", like)
        showLoading()
        // Whether the user is among the likers only picks the callback, and the request body is
        // the same either way; a user found in likedBy gets RefreshAfterLikeCallback.
        val liked = comment.likedBy.orEmpty().any { it.userId == userId }
        ApiClientFactory().apiService.likeComment(body)
            .enqueue(if (liked) RefreshAfterLikeCallback(presenter, mediaId) else LikeCommentCallback(presenter, mediaId))
    }

    /** The likers (LikesAdapter: parents by their child, staff by their room) in the likes dialog. */
    fun showLikes(likers: List<UserEntity>) {
        // With no likers the dialog is not opened.
        if (likers.isEmpty()) return
        val dialogView = layoutInflater.inflate(R.layout.dialog_likes, null)
        dialogView.findViewById<TextView>(R.id.dialog_likes_lb_title).setText(R.string.title_likes)
        val list = dialogView.findViewById<RecyclerView>(R.id.dialog_likes_recycler_view)
        list.layoutManager = LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false)
        list.adapter = LikesAdapter(this, likers)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        // The dialog's own OK button closes it.
        dialogView.findViewById<View>(R.id.dialog_likes_btn_ok).setOnClickListener(DismissDialogListener(dialog, 0))
        dialog.show()
    }

    /** The new comment is in: clear the field and the media, reload the post. */
    override fun onMediaIdReceived(s: String?) {
        findViewById<EditText>(R.id.post_detail_edt_comment).setText("")
        selectedMedia.clear()
        presenter.loadMedia(mediaId, true)
    }

    fun onCommentSelected() {
        hideLoading()
    }

    override fun onCommentDeleteResult(isDeleted: Boolean) {
        // The post is reloaded even after a failed delete, so the list shows what the server
        // holds.
        if (!isDeleted) showMessage(R.string.err_comment_delete)
        presenter.loadMedia(mediaId, true)
    }

    /**
     * Errors only hide loading; no message is shown.
     */
    override fun showError() = hideLoading()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any answer with data for request 108 replaces the selection; a missing extra, or one
        // that is not a list, keeps the old one.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        if (requestCode == 108 && data != null) {
            (data.getSerializableExtra("intent_injury_media") as? List<MediaEntity>)?.let { selectedMedia = ArrayList(it) }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
