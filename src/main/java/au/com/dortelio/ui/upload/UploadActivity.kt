/*
 * Builds a post from the form fields, the tag pickers' results and the picked media, then starts
 * FileUploadService and hands it a receiver that carries an UploadServiceListener. That listener
 * holds a snapshot of the form taken when the upload began and passes the post on to the
 * presenter. The presenter answers through the UploadView methods, onUploadProgress and
 * onPostResult, which drive and then close the upload dialog. New posts read their draft from
 * PrefsHolder in initData, write it back in onDialogConfirmed when leaving, and clear it through
 * the presenter once posted. Edited posts never touch the draft.
 */
package au.com.dortelio.ui.upload

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.messageboard.ConfirmDialogListener
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import app.checklist.ItemMenuClickListener
import app.post.PostPresenter
import app.post.UploadView
import app.post.TimeSetListener
import app.post.UploadClickListener
import app.post.UploadServiceListener
import app.service.ResourceIds
import app.upload.UploadResultReceiver
import app.util.DialogHelper
import app.util.PrefsHolder
import app.widget.ConfirmDialog
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.OutcomeEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.services.FileUploadService
import java.util.Calendar

/**
 * Writes a new post, or edits one (intent_upload = the post, intent_media_edit, intent_media_extend):
 * the picked media are uploaded by FileUploadService with the progress in ConfirmDialog, then
 * UploadServiceListener sends the post (create or update) and onPostResult reports the answer. A new
 * post starts from the saved draft; leaving keeps what was written as the draft.
 */
class UploadActivity : BaseActivity(), UploadView {

    /**
     * Attached to this view at the start of initData; every answer from the upload comes back
     * through it.
     */
    val presenter = PostPresenter()

    /**
     * The single progress dialog, shown by submitUpload and dismissed by hideLoading.
     */
    @JvmField
    var uploadDialog = ConfirmDialog()

    /** The post being edited (null for a new post). */
    var media: MediaEntity? = null

    /**
     * Read from the intent in initData.
     */
    var mediaExtend = false

    /** Set when the screen writes a portfolio; the chosen type is then not kept as the draft's. */
    @JvmField
    var isPortfolio = false

    /**
     * Set only by the picker result for request 108 and copied into an ArrayList so it can be put
     * into the service intent as a Serializable extra. Null or empty means there is no media, and
     * a post then needs text.
     */
    var selectedMedia: ArrayList<MediaEntity>? = null

    /**
     * Set by the staff tagging result (request 112) and passed to UploadServiceListener.
     */
    var taggedStaff: List<UserEntity>? = null

    /**
     * Set by the result for request 111.
     */
    var relatedPosts: String? = null

    /**
     * Also from request 111; sent as the last entry of the post's fields.
     */
    var linkTo: String? = null

    /**
     * From the result for request 106; passed to UploadServiceListener.
     */
    var customPrograms: ArrayList<DiaryEntity>? = null

    var groupSectionTags: String? = null

    var groupMailTags: String? = null

    var groupEventTags: String? = null

    var groupCollageTags: String? = null

    /**
     * This and the tagging fields below come from the result for request 102; null ones are sent
     * as empty strings.
     */
    var taggingLearning: String? = null

    var taggingNqs: String? = null

    var taggingTheorists: String? = null

    var taggingPrinciples: String? = null

    var taggingMilestones: String? = null

    var taggingMtop: String? = null

    var taggingQld: String? = null

    /**
     * Also from request 102; passed as a list, not as a field string.
     */
    var taggingAboriginal: ArrayList<OutcomeEntity>? = null

    /**
     * Also from request 102.
     */
    var phoenixCups: ArrayList<OutcomeEntity>? = null

    /** The post's type (Observation, Follow Up, …); empty for a plain post. */
    private var postType = ""

    /**
     * Layout whose ids every findViewById in this class relies on.
     */
    override fun getLayoutId() = R.layout.activity_upload

    /**
     * Nothing here should use the presenter before attachView runs. A post passed for editing
     * fills only the title and the text. A new post restores every draft field, including the type
     * through selectType, so the observation fields show when the draft was an observation.
     */
    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        @Suppress("DEPRECATION")
        media = intent.getSerializableExtra("intent_upload") as MediaEntity?
        mediaExtend = intent.getBooleanExtra("intent_media_extend", false)
        // The title tells a new post from an edit by whether intent_upload was given.
        findViewById<TextView>(R.id.toolbar_txt_title).setText(if (media == null) R.string.title_upload else R.string.title_upload_edit)
        // Parents get no filter button, so they cannot open the tagging options.
        findViewById<View>(R.id.toolbar_btn_filter).visibility = if (DialogHelper.isParent()) View.GONE else View.VISIBLE
        // Each tappable view gets an UploadClickListener with its own click type number, which
        // that listener uses to tell the views apart.
        bind(R.id.toolbar_btn_left, 2)
        bind(ResourceIds.upload_edt_calendar, 0)
        bind(ResourceIds.upload_tv_tag, 1)
        bind(R.id.upload_tv_media, 4)
        bind(R.id.upload_tv_ob_start, 5)
        bind(R.id.upload_tv_ob_end, 6)
        bind(R.id.upload_tv_ob_date, 7)
        bind(R.id.upload_tv_follow_up, 8)
        bind(R.id.upload_tv_tag_staff, 10)
        bind(R.id.upload_tv_related, 11)
        bind(R.id.upload_tv_outcomes, 12)
        bind(ResourceIds.toolbar_btn_filter, 16)
        bind(R.id.upload_tv_curriculum, 17)
        findViewById<android.widget.ImageView>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_check)
        bind(R.id.toolbar_btn_right, 18)
        findViewById<CheckBox>(R.id.upload_cb_comment).setOnCheckedChangeListener(app.attendance.OptionCheckedChangeListener(this))
        findViewById<View>(R.id.upload_tv_type).setOnClickListener {
            val menu = PopupMenu(this, it)
            menu.inflate(R.menu.post_types)
            menu.setOnMenuItemClickListener(ItemMenuClickListener(this))
            menu.show()
        }
        // The progress dialog's buttons report to this activity through the listener set here.
        uploadDialog.listener = app.attendance.DialogClickListener(this)
        val post = media
        if (post != null) {
            findViewById<EditText>(R.id.upload_edt_title).setText(post.title)
            findViewById<EditText>(R.id.upload_edt_post).setText(post.post)
        } else {
            // With no preferences every field is set to null, which shows as empty, and the type
            // becomes the plain post.
            val prefs = PrefsHolder.prefs
            findViewById<EditText>(R.id.upload_edt_title).setText(prefs?.getString("pref_post_draft_title", ""))
            findViewById<EditText>(R.id.upload_edt_post).setText(prefs?.getString("pref_post_draft_text", ""))
            findViewById<TextView>(R.id.upload_tv_ob_start).text = prefs?.getString("pref_post_draft_start", "")
            findViewById<TextView>(R.id.upload_tv_ob_end).text = prefs?.getString("pref_post_draft_end", "")
            findViewById<TextView>(R.id.upload_tv_ob_date).text = prefs?.getString("pref_post_draft_observation_date", "")
            findViewById<TextView>(R.id.upload_tv_follow_up).text = prefs?.getString("pref_post_draft_follow_up", "")
            // orEmpty turns a missing draft type into "", a plain post with the observation fields
            // hidden.
            selectType(prefs?.getString("pref_post_draft_portfolio", "").orEmpty())
        }
    }

    /**
     * Returns nothing useful; it only ties a view to its click type.
     */
    private fun bind(id: Int, clickType: Int) = findViewById<View>(id).setOnClickListener(UploadClickListener(this, clickType))

    /** The type chosen in the type menu (ItemMenuClickListener); observations and follow-ups show their own fields. */
    fun selectType(type: String) {
        // Kept so submitUpload can send the type; the label alone is not read back.
        postType = type
        findViewById<TextView>(R.id.upload_tv_type).text = type
        // Only the exact strings "Observation" and "Follow Up" show the observation fields; any
        // other type, or "", hides them.
        findViewById<View>(R.id.upload_ll_observation).visibility =
            if (type == "Observation" || type == "Follow Up") View.VISIBLE else View.GONE
    }

    /**
     * Leaving: with something written, ask first (the text is kept as the draft); else close. The OK
     * button is app.messageboard.ConfirmDialogListener(true, this).
     */
    fun handleActionClick() {
        // Text is trimmed, so a form holding only spaces closes without asking and saves no draft.
        if (text(R.id.upload_edt_post).isEmpty() && text(R.id.upload_edt_title).isEmpty()) {
            finish()
            return
        }
        // On OK, ConfirmDialogListener leads to onDialogConfirmed, which writes the draft and
        // closes the screen.
        DialogHelper.showConfirmDialog(this, getString(R.string.title_upload), getString(R.string.msg_keep_draft), getString(R.string.ok),
            getString(R.string.cancel), ConfirmDialogListener(true, this), null, true)
    }

    /** Start and end times of an observation. */
    fun handleTextOptionClick(view: TextView) {
        val now = Calendar.getInstance()
        // A 24-hour picker opened at the current time; TimeSetListener is given the view that
        // receives the chosen time.
        TimePickerDialog(this, TimeSetListener(view), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
    }

    /** Observation and follow-up dates. */
    fun handleSecondTextOptionClick(view: TextView) {
        val now = Calendar.getInstance()
        // Calendar months start at 0, hence month + 1: month index 2 with day 5 is written as
        // -03-05 after the four-digit year.
        android.app.DatePickerDialog(this, { _, year, month, day -> view.text = String.format("%04d-%02d-%02d", year, month + 1, day) },
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** The filter button shows the tagging options (staff, outcomes, curriculum, related posts). */
    fun applyFilter() {
        // Only reads the button's selected state, so whatever toggles that state must call this
        // afterwards for the panel to follow.
        findViewById<View>(R.id.upload_ll_options).visibility =
            if (findViewById<View>(R.id.toolbar_btn_filter).isSelected) View.VISIBLE else View.GONE
    }

    /** Uploads the picked media; UploadServiceListener then sends the post. */
    fun submitUpload() {
        // A title alone is not enough; a post needs either text or at least one picked media item.
        if (text(R.id.upload_edt_post).isEmpty() && selectedMedia.isNullOrEmpty()) {
            showMessage(R.string.msg_post_empty)
            return
        }
        // This view holds the tagged names as its text and the comma-joined ids as its tag, both
        // set by request 101's result.
        val tags = findViewById<TextView>(ResourceIds.upload_tv_tag)
        val fields = arrayOf(text(R.id.upload_edt_post), tags.text.toString(), tags.tag?.toString().orEmpty(), taggingLearning.orEmpty(),
            postType, taggingNqs.orEmpty(), text(R.id.upload_edt_title), text(R.id.upload_tv_ob_date), text(R.id.upload_tv_ob_start),
            text(R.id.upload_tv_ob_end), text(R.id.upload_edt_post), "", "", text(R.id.upload_tv_follow_up), taggingTheorists.orEmpty(),
            taggingMilestones.orEmpty(), taggingPrinciples.orEmpty(), taggingMtop.orEmpty(), taggingQld.orEmpty(),
            text(R.id.upload_edt_title), linkTo.orEmpty())
        // The listener files each outcome list under the key of the list after it.
        val listener = UploadServiceListener(presenter, media?.id, text(ResourceIds.upload_edt_calendar),
            findViewById<CheckBox>(ResourceIds.upload_cb_private).isChecked, false, false,
            findViewById<CheckBox>(R.id.upload_cb_comment).isChecked, phoenixCups, taggingAboriginal, null, null, null,
            taggedStaff, customPrograms, null, fields)
        // Checked so a second tap while the dialog is up does not add the same fragment twice.
        if (!uploadDialog.isAdded) uploadDialog.show(supportFragmentManager, "")
        // Both flags are reset before the service starts, so that state left by an earlier attempt
        // is not carried into this one.
        presenter.sending = false
        FileUploadService.isCancelled = false
        // The receiver is given a main-looper Handler, and its listener holds the form snapshot
        // taken above, so edits made during the upload are not sent.
        val receiver = UploadResultReceiver(Handler(Looper.getMainLooper()))
        receiver.listener = listener
        startService(Intent(this, FileUploadService::class.java)
            .putExtra("intent_upload_service_sub_folder", "posts")
            .putExtra("intent_upload_service_receiver", receiver)
            .putExtra("intent_upload_service_medias", selectedMedia)
            .putExtra("intent_upload_service_need_alias", true))
    }

    /**
     * Every form value goes through here, so all the checks and the saved drafts see trimmed text.
     */
    private fun text(id: Int) = findViewById<TextView>(id).text.toString().trim()

    /**
     * Drives the dialog shown by submitUpload.
     */
    override fun onUploadProgress(progress: Int) = uploadDialog.setProgress(progress)

    /**
     * Both outcomes close the dialog first. A failure keeps the screen open with the server's
     * message, or the generic one when that is null or empty.
     */
    override fun onPostResult(status: Boolean, message: String?) {
        hideLoading()
        if (!status) {
            showMessage(if (message.isNullOrEmpty()) getString(R.string.upload_fails) else message)
            return
        }
        // Only a new post came from the draft, so only then is the draft cleared.
        if (media == null) presenter.clearDrafts()
        showMessage(if (media == null) R.string.msg_media_posted else R.string.msg_post_updated)
        setResult(RESULT_OK)
        finish()
    }

    override fun hideLoading() {
        // The check skips a dialog that is not showing, and dismissing while allowing state loss
        // lets a late answer still close it after the activity has saved its state.
        if (uploadDialog.isAdded) uploadDialog.dismissAllowingStateLoss()
    }

    override fun showError() = showMessage(R.string.upload_fails)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 108 is handled before the shared check below and has no branch in the when, so
        // it runs only once.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 108 && resultCode == RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            selectedMedia = (data.getSerializableExtra("intent_injury_media") as List<MediaEntity>?)?.let { ArrayList(it) }
            // The count falls back to 0 when the picker returned no list.
            findViewById<TextView>(R.id.upload_tv_media).text = getString(R.string.upload_media_count, selectedMedia?.size ?: 0)
        }
        // A cancelled picker or one with no data leaves every earlier choice unchanged.
        if (resultCode != RESULT_OK || data == null) return
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        when (requestCode) {
            101 -> {
                // Names are shown comma and space separated, and the ids are stored comma joined
                // in the view's tag, which submitUpload sends.
                val children = data.getSerializableExtra("intent_tag_people") as List<UserEntity>
                val tags = findViewById<TextView>(ResourceIds.upload_tv_tag)
                tags.text = children.joinToString(", ") { it.name.orEmpty() }
                tags.tag = children.joinToString(",") { it.id.orEmpty() }
            }
            111 -> {
                relatedPosts = data.getStringExtra("intent_upload_related")
                linkTo = data.getStringExtra("intent_upload_link_to")
            }
            112 -> taggedStaff = data.getSerializableExtra("intent_tag_people") as List<UserEntity>
            106 -> customPrograms = data.getSerializableExtra("intent_web_custom_program") as ArrayList<DiaryEntity>
            // Each list is replaced as a whole, so a tag the picker did not return is cleared.
            102 -> {
                taggingLearning = data.getStringExtra("intent_upload_tagging_learning")
                taggingNqs = data.getStringExtra("intent_upload_tagging_nqs")
                taggingTheorists = data.getStringExtra("intent_upload_tagging_theorists")
                taggingPrinciples = data.getStringExtra("intent_upload_tagging_principles")
                taggingMilestones = data.getStringExtra("intent_upload_tagging_milestones")
                taggingMtop = data.getStringExtra("intent_upload_tagging_mtop")
                taggingQld = data.getStringExtra("intent_upload_tagging_qld")
                taggingAboriginal = data.getSerializableExtra("intent_upload_tagging_aboriginal") as ArrayList<OutcomeEntity>?
                phoenixCups = data.getSerializableExtra("intent_upload_phoenix_cups") as ArrayList<OutcomeEntity>?
            }
        }
    }

    companion object {
        @JvmField
        val initMarker = 0

        /** Leaving is confirmed: what was written on a new post stays as the draft. */
        @JvmStatic
        fun onDialogConfirmed(activity: UploadActivity) {
            // Only a new post saves a draft; leaving an edit throws away what was changed.
            if (activity.media == null) {
                PrefsHolder.putString("pref_post_draft_text", activity.text(R.id.upload_edt_post))
                PrefsHolder.putString("pref_post_draft_title", activity.text(R.id.upload_edt_title))
                PrefsHolder.putString("pref_post_draft_start", activity.text(R.id.upload_tv_ob_start))
                PrefsHolder.putString("pref_post_draft_end", activity.text(R.id.upload_tv_ob_end))
                PrefsHolder.putString("pref_post_draft_observation_date", activity.text(R.id.upload_tv_ob_date))
                PrefsHolder.putString("pref_post_draft_follow_up", activity.text(R.id.upload_tv_follow_up))
            }
            // Closes the screen in both cases, once any draft is written.
            activity.finish()
        }
    }
}
