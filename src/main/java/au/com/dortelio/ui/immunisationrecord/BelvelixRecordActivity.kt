/*
 * Uploads a child's immunisation record media. The child's id and name come in the intent.
 * initData fills the name and the time spinner and wires the media picker and the upload button.
 * upload shows the cancelable progress dialog and starts FileUploadService with the child id, the
 * "belvelix" sub-folder, the chosen media and a main-thread result receiver whose
 * UploadProgressListener reports back. The dialog's cancel sets both this screen's flag and the
 * service's static flag. showUploadStatus closes the screen on success.
 */
package au.com.dortelio.ui.immunisationrecord

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.immunisation.ImmunisationPresenter
import app.immunisation.ImmunisationView
import app.immunisation.UploadProgressListener
import app.service.ResourceIds
import app.upload.UploadResultReceiver
import app.widget.ConfirmDialog
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.services.FileUploadService
import au.com.dortelio.ui.camera.CameraActivity
import java.io.Serializable

/**
 * A child's immunisation record (intent_injury_child, intent_injury_child_name): the vaccination
 * time and the record's media (picked in CameraActivity, request 108) are uploaded, then
 * UploadProgressListener posts the record.
 */
class BelvelixRecordActivity : BaseActivity(), ImmunisationView {

    /**
     * Attached to this view in initData.
     */
    val presenter = ImmunisationPresenter()

    /**
     * One dialog serves the whole screen; upload shows it again for each attempt.
     */
    @JvmField
    var uploadDialog = ConfirmDialog()

    @JvmField
    var uploadCancelled = false

    /**
     * Stays null until the camera screen returns a selection; the same list goes back to the
     * camera and to the upload service.
     */
    @JvmField
    var mediaList: List<MediaEntity>? = null

    override fun getLayoutId() = R.layout.activity_belvelix_record

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.immunisation_record)
        findViewById<TextView>(R.id.belvelix_tv_child).text = intent.getStringExtra("intent_injury_child_name")
        findViewById<Spinner>(ResourceIds.belvelix_spn_time).adapter =
            ArrayAdapter.createFromResource(this, R.array.belvelix_times, android.R.layout.simple_spinner_dropdown_item)
        // Both flags are set, so this screen and the running service each see the cancel.
        uploadDialog.listener = DialogInterface.OnClickListener { _, _ ->
            uploadCancelled = true
            FileUploadService.isCancelled = true
        }
        findViewById<TextView>(R.id.belvelix_btn_upload).setOnClickListener { upload() }
        findViewById<TextView>(R.id.belvelix_tv_media).setOnClickListener {
            // The current selection is passed in, so the camera screen opens with it already
            // chosen and returns the new set.
            startActivityForResult(Intent(this, CameraActivity::class.java).putExtra("intent_camera_show_video", false)
                .putExtra("intent_camera_show_pdf", true).putExtra("intent_camera_return_result", true)
                .putExtra("intent_is_from_injury", true).putExtra("intent_camera_media_selected", mediaList as Serializable?), 108)
        }
    }

    /** Uploads the chosen media; the listener posts the record when the upload is done. */
    fun upload() {
        // isAdded guards against showing the already-added dialog fragment again, which would
        // throw.
        if (!uploadDialog.isAdded) uploadDialog.show(supportFragmentManager, "")
        // Both flags are reset before the service starts, so an earlier cancel does not stop the
        // new upload.
        uploadCancelled = false
        FileUploadService.isCancelled = false
        // The receiver's Handler is on the main looper, so UploadProgressListener is called on the
        // UI thread.
        val receiver = UploadResultReceiver(Handler(Looper.getMainLooper()))
        receiver.listener = UploadProgressListener(this)
        // A missing child id is sent as "".
        startService(Intent(this, FileUploadService::class.java)
            .putExtra("intent_upload_service_ids", intent.getStringExtra("intent_injury_child") ?: "")
            .putExtra("intent_upload_service_sub_folder", "belvelix")
            .putExtra("intent_upload_service_receiver", receiver)
            .putExtra("intent_upload_service_medias", mediaList as Serializable?)
            .putExtra("intent_upload_service_need_alias", true))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests and cancelled picks leave mediaList unchanged. A null data Intent sets it
        // to null.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            mediaList = data?.getSerializableExtra("intent_injury_media") as List<MediaEntity>?
        }
    }

    override fun hideLoading() {
        // dismiss can throw when the dialog is not showing or the state is already saved. That is
        // swallowed here so hideLoading can be called at any time.
        try {
            uploadDialog.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun showUploadStatus(uploaded: Boolean) {
        hideLoading()
        // Success shows a message and closes the screen. Failure shows the error and keeps the
        // screen, so upload can run again.
        if (uploaded) {
            showMessage(R.string.msg_belvelix_uploaded)
            finish()
        } else {
            showError()
        }
    }

    override fun showError() = showMessage(R.string.err_belvelix_upload)
}
