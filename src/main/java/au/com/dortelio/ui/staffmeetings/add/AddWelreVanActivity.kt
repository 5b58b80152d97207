/*
 * Collects a staff meeting's fields and saves them through the presenter, uploading any picked
 * media first. The picked staff and media come back through onActivityResult and replace mStaffs
 * and mMedias. save validates the title, shows loading, and then either saves at once or uploads
 * the media and saves with the returned URL. The presenter answers through onSaveResult, which on
 * success returns RESULT_OK and closes the screen. Back asks for confirmation first, and
 * onDialogConfirmed closes without a result.
 */
package au.com.dortelio.ui.staffmeetings.add

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.service.ResourceIds
import app.messageboard.ConfirmDialogListener
import app.upload.UploadResultReceiver
import app.util.DialogHelper
import app.util.FileHelper
import app.staffmeeting.StaffMeetingClickListener
import app.staffmeeting.StaffMeetingPresenter
import app.staffmeeting.StaffMeetingView
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Adds a staff meeting, or edits the one whose id comes in intent_program_detail: title, date, time,
 * notes, agenda, and for admins the minutes and the next meeting; the tagged staff and media go with it.
 * The date, time and next-meeting fields and the media and staff buttons are StaffMeetingClickListener 0-4.
 */
class AddWelreVanActivity : BaseActivity(), StaffMeetingView {

    val presenter = StaffMeetingPresenter()
    /**
     * The list starts empty in initData. When the media picker returns, the list is replaced
     * rather than merged, so the last pick wins.
     */
    lateinit var mMedias: List<@JvmSuppressWildcards MediaEntity>
    lateinit var mStaffs: ArrayList<UserEntity>

    override fun getLayoutId() = R.layout.activity_add_welre_van

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        mMedias = ArrayList()
        mStaffs = ArrayList()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_meeting_add)
        // Only the visibility depends on the admin check; saveMeeting reads both fields' text
        // whether they are shown or not.
        val admin = if (DialogHelper.isAdminUser()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.staff_meeting_add_edt_minutes).visibility = admin
        findViewById<View>(ResourceIds.staff_meeting_add_tv_next_meeting).visibility = admin
        findViewById<View>(R.id.staff_meeting_add_btn_save).setOnClickListener { save() }
        // Each StaffMeetingClickListener receives the view's place in this list (0 to 4), so the
        // order of ids here decides which action each view gets.
        listOf(ResourceIds.staff_meeting_add_tv_date, ResourceIds.staff_meeting_add_tv_next_meeting, ResourceIds.staff_meeting_add_tv_time,
            R.id.staff_meeting_add_btn_media, R.id.staff_meeting_add_btn_staff).forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener(StaffMeetingClickListener(this, index))
        }
    }

    /** Leaving asks first; its OK (ConfirmDialogListener) closes the screen without saving. */
    override fun onBackPressed() {
        DialogHelper.showConfirmDialog(this, getString(R.string.staff_meeting_add), getString(R.string.msg_discard_changes),
            getString(R.string.ok), getString(R.string.cancel), ConfirmDialogListener(true, this), null, true)
    }

    fun onDialogConfirmed() = finish()

    /**
     * Every id passed here must name an EditText in the layout, or the cast fails when the text is
     * read.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    fun save() {
        // A title that fails validation stops the save before loading is shown.
        if (!DialogHelper.isValid(findViewById(R.id.staff_meeting_add_edt_title))) return
        showLoading()
        // With no media the meeting is saved at once, with an empty media URL.
        if (mMedias.isEmpty()) return saveMeeting("")
        // The picked media are uploaded first; the meeting is saved with their URLs.
        FileHelper().uploadMedia(this, mMedias, UploadResultReceiver.ResultListener { code, bundle ->
            if (code != 201) return@ResultListener
            // Only result code 201 is acted on. A successful upload then saves the meeting with
            // the returned URL, or an empty one if the URL is absent. A failed upload ends loading
            // and shows the error through onSaveResult.
            if (bundle?.getBoolean("intent_upload_service_success") == true) saveMeeting(bundle.getString("intent_upload_service_media_url") ?: "")
            else onSaveResult(false)
        }, "", "meetings", true)
    }

    private fun saveMeeting(mediaUrl: String) {
        // The id is empty when no intent_program_detail extra came in. The third argument is the
        // one the details screen fills with an agenda item; it is null here.
        presenter.saveMeeting(intent.getStringExtra("intent_program_detail") ?: "", mStaffs, null,
            mediaUrl, text(R.id.staff_meeting_add_edt_title),
            text(ResourceIds.staff_meeting_add_tv_date), text(ResourceIds.staff_meeting_add_tv_time),
            text(R.id.staff_meeting_add_edt_notes), text(R.id.staff_meeting_add_edt_agenda),
            text(R.id.staff_meeting_add_edt_minutes), text(ResourceIds.staff_meeting_add_tv_next_meeting))
    }

    override fun onSaveResult(isSuccess: Boolean) {
        hideLoading()
        if (!isSuccess) return showError()
        // RESULT_OK is what makes the meeting list load again.
        setResult(RESULT_OK)
        finish()
    }

    override fun showError() = showMessage(R.string.err_event_cant_response)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty return keeps the current staff and media.
        if (resultCode != RESULT_OK || data == null) return
        // Request 112 brings back the tagged people; the returned list is copied into a new
        // ArrayList.
        if (requestCode == 112) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            mStaffs = ArrayList(data.getSerializableExtra("intent_tag_people") as List<UserEntity>)
        }
        // Request 108 replaces the media only when the extra is present.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        if (requestCode == 108) (data.getSerializableExtra("intent_injury_media") as List<MediaEntity>?)?.let { mMedias = it }
    }
}
