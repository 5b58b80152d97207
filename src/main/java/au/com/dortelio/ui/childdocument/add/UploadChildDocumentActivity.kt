/*
 * Collects the files for a child's document and hands them to FileUploadService. The service
 * reports back through an UploadResultReceiver on the main thread, and the receiver's listener
 * then calls onDocumentAdded. The picked files live in selectedMedia, which is replaced whole when
 * the media screen returns under request code 108. The progress dialog's button sets the service's
 * shared isCancelled flag, and each upload clears that flag again before it starts.
 */
package au.com.dortelio.ui.childdocument.add

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.childdocument.upload.UploadChildDocumentClickListener
import app.childdocument.upload.UploadChildDocumentPresenter
import app.childdocument.upload.UploadChildDocumentUploadListener
import app.childdocument.upload.UploadChildDocumentView
import app.upload.UploadResultReceiver
import app.widget.ConfirmDialog
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.services.FileUploadService

/**
 * Uploads a document for a child (intent_injury_child, intent_injury_child_name): title, expiry,
 * note and the picked photo or PDF; the upload listener then adds the document record.
 * UploadChildDocumentClickListener: expiry picker (0) and clear (1), the photo/PDF picker (2) and
 * clear (3).
 */
class UploadChildDocumentActivity : BaseActivity(), UploadChildDocumentView {

    val presenter = UploadChildDocumentPresenter()

    @JvmField
    var selectedMedia = ArrayList<MediaEntity>()

    @JvmField
    var progressDialog = ConfirmDialog()

    override fun getLayoutId() = R.layout.activity_upload_child_document

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.upload_child_document)
        progressDialog.listener = DialogInterface.OnClickListener { _, _ -> FileUploadService.isCancelled = true }
        findViewById<TextView>(R.id.upload_child_document_btn_submit).setOnClickListener { upload() }
        // Each id's index in this array is the action number passed to the click listener, so
        // reordering the ids changes what each view does.
        intArrayOf(R.id.upload_child_document_tv_time, R.id.upload_child_document_imv_clear_time, R.id.upload_child_document_tv_media,
            R.id.upload_child_document_imv_clear_media).forEachIndexed { action, id ->
            findViewById<View>(id).setOnClickListener(UploadChildDocumentClickListener(this, action)) }
        updateMediaViews()
    }

    fun upload() {
        // Checking isAdded keeps a second tap from showing the dialog fragment twice.
        if (!progressDialog.isAdded) progressDialog.show(supportFragmentManager, "")
        // The flag is cleared before starting, because a cancel from an earlier upload would
        // otherwise still be set.
        FileUploadService.isCancelled = false
        // The receiver is bound to the main looper, so the listener's result callbacks run on the
        // UI thread.
        val receiver = UploadResultReceiver(Handler(Looper.getMainLooper()))
        receiver.listener = UploadChildDocumentUploadListener(this)
        // A missing child id is sent as an empty string, and selectedMedia goes along as a
        // Serializable ArrayList.
        startService(Intent(this, FileUploadService::class.java)
            .putExtra("intent_upload_service_ids", intent.getStringExtra("intent_injury_child") ?: "")
            .putExtra("intent_upload_service_sub_folder", "documents")
            .putExtra("intent_upload_service_receiver", receiver)
            .putExtra("intent_upload_service_medias", selectedMedia)
            .putExtra("intent_upload_service_need_alias", true))
    }

    /** Shows how many files are picked. */
    fun updateMediaViews() {
        findViewById<TextView>(R.id.upload_child_document_tv_media).text = selectedMedia.size.toString()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 108 with RESULT_OK is handled. A result without the media extra keeps
        // the current selection but still refreshes the count.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            (data?.getSerializableExtra("intent_injury_media") as List<MediaEntity>?)?.let {
                selectedMedia.clear()
                selectedMedia.addAll(it)
            }
            updateMediaViews()
        }
    }

    override fun onDocumentAdded(added: Boolean) {
        // Any exception from dismissing is ignored, so the outcome below is still reported.
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {
        }
        if (!added) {
            showError()
            return
        }
        showMessage(R.string.msg_document_added)
        // RESULT_OK tells the caller that a document was added.
        setResult(RESULT_OK)
        finish()
    }

    override fun showError() = showMessage(R.string.err_document_add)
}
