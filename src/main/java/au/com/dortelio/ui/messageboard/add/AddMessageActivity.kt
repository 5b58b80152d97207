/*
 * Builds and posts a staff message, either a new one or an edit of the MediaEntity passed in the
 * intent. Picked media come back from the media editor and are uploaded through FileHelper before
 * the post, so their URL can go into the body. Tagged staff come back from the tagging screen and
 * go in as parallel id and name arrays. The post or update reports through MessagePresenter to
 * showPostResult or showError, and a success returns RESULT_OK to the caller.
 */
package au.com.dortelio.ui.messageboard.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.api.ApiClientFactory
import app.messageboard.AddMessageClickListener
import app.messageboard.MessagePostCallback
import app.messageboard.MessagePresenter
import app.messageboard.MessageUpdateCallback
import app.messageboard.AddMessageView
import app.messageboard.ConfirmDialogListener
import app.upload.UploadResultReceiver
import app.util.DialogHelper
import app.util.FileHelper
import app.util.PrefsHolder
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Writes a staff message, or edits the one given in intent_program_detail; its buttons open the
 * media editor and the staff tagging (AddMessageClickListener). Leaving asks first; its OK is
 * ConfirmDialogListener.
 */
class AddMessageActivity : BaseActivity(), AddMessageView {

    /**
     * Filled in initData and replaced wholesale by onActivityResult; submit reads them, so an
     * empty list means nothing was picked.
     */
    lateinit var mMedias: ArrayList<MediaEntity>
    lateinit var mStaffs: ArrayList<UserEntity>

    private val presenter = MessagePresenter()
    /**
     * Null means a new message; otherwise it is the message being edited, whose id goes into the
     * update.
     */
    private var message: MediaEntity? = null

    override fun getLayoutId() = R.layout.activity_add_message

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        mMedias = ArrayList()
        mStaffs = ArrayList()
        // With no extra the cast yields null and the screen writes a new message; an edited
        // message's title prefills the text box.
        message = intent.getSerializableExtra("intent_program_detail") as MediaEntity?
        findViewById<TextView>(R.id.toolbar_txt_title).setText(if (message == null) R.string.message_new else R.string.message_edit)
        findViewById<EditText>(R.id.add_message_edt_message).setText(message?.title)
        findViewById<TextView>(R.id.add_message_btn_post).setOnClickListener { submit() }
        findViewById<TextView>(R.id.add_message_btn_media).setOnClickListener(AddMessageClickListener(this, 0))
        findViewById<TextView>(R.id.add_message_btn_staff).setOnClickListener(AddMessageClickListener(this, 1))
    }

    private fun submit() {
        val text = findViewById<EditText>(R.id.add_message_edt_message)
        if (!DialogHelper.isValid(text)) return
        // Without media there is nothing to upload, so the post goes out at once with an empty
        // URL, which leaves MediaUrl out of the body.
        if (mMedias.isEmpty()) return submit("")
        // The picked media are uploaded first; the message is posted with their URLs.
        showLoading()
        FileHelper().uploadMedia(this, mMedias, UploadResultReceiver.ResultListener { code, bundle ->
            if (code != 201) return@ResultListener
            // A reported success with no URL in the bundle still posts, with an empty URL and so
            // without MediaUrl; a reported failure ends in the post-failure message.
            if (bundle?.getBoolean("intent_upload_service_success") == true) submit(bundle.getString("intent_upload_service_media_url") ?: "")
            else showPostResult(false, "")
        }, "", "messages", true)
    }

    private fun submit(mediaUrl: String) {
        val text = findViewById<EditText>(R.id.add_message_edt_message)
        val fields = JsonObject()
        // A missing preference store or key gives an empty string rather than null, so each of
        // these fields is present in the body.
        fields.addProperty("Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "")
        fields.addProperty("UserId", PrefsHolder.prefs?.getString("pref_user_id", "") ?: "")
        fields.addProperty("CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
        fields.addProperty("StaffName", UserSession.getStaffName())
        fields.addProperty("Title", text.text.toString())
        if (mediaUrl.isNotEmpty()) fields.addProperty("MediaUrl", mediaUrl)
        // The staff tagged through TagStaffActivity (an edit without new tags keeps the message's own).
        if (mStaffs.isNotEmpty()) {
            // Ids and names are mapped from the same list, so index i of each array describes the
            // same staff member.
            fields.add("StaffIdArray", Gson().toJsonTree(mStaffs.map { it.id }))
            fields.add("StaffNameArray", Gson().toJsonTree(mStaffs.map { it.name }))
        }
        val body = JsonObject()
        // The fields are wrapped under "message"; because body holds the fields object itself, the
        // Id added below for an edit still ends up in the request.
        body.add("message", fields)
        showLoading()
        val editing = message
        if (editing == null) {
            // A new message is enqueued with MessagePostCallback; an edit goes through RxJava on
            // an I/O thread with results on the main thread, MessageUpdateCallback 0 taking the
            // result and 1 the error.
            ApiClientFactory().messageApi.addMessage(body).enqueue(MessagePostCallback(presenter))
        } else {
            fields.addProperty("Id", editing.id)
            ApiClientFactory().messageApi.updateMessage(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessageUpdateCallback(presenter, 0), MessageUpdateCallback(presenter, 1))
        }
    }

    override fun showPostResult(z: Boolean, str: String) {
        // On failure the screen stays open with its text and picks, so the user can post again.
        if (!z) {
            showMessage(R.string.err_message_post_fails)
            return
        }
        showMessage(R.string.msg_message_posted)
        // RESULT_OK is what MessageListActivity checks for request 10 before reloading its first
        // page.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's OK,
        // through ConfirmDialogListener and onDialogConfirmed, finishes it, and cancel leaves it
        // open.
        DialogHelper.showConfirmDialog(this, getString(R.string.message_new), getString(R.string.msg_discard_changes),
            getString(R.string.ok), getString(R.string.cancel), ConfirmDialogListener(true, this), null, true)
    }

    /** The discard confirmation's answer: leave without posting. */
    fun onDialogConfirmed() = finish()

    override fun showError() = showMessage(R.string.err_message_post_fails)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result keeps the earlier staff and media picks.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Request 101 replaces the tagged staff with the returned list, so a tag removed in that
        // screen is removed here too.
        if (requestCode == 101) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            mStaffs = ArrayList(data.getSerializableExtra("intent_tag_people") as List<UserEntity>)
        }
        // Request 108 replaces the picked media, but only when the returned list is present.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        if (requestCode == 108) (data.getSerializableExtra("intent_injury_media") as List<MediaEntity>?)?.let { mMedias = ArrayList(it) }
    }
}
