/*
 * Loads, edits and saves the signed-in parent's own details. initData wires the date and photo
 * buttons to ParentDetailsClickListener and fetches the details on an IO thread, with
 * ParentDetailsCallback kinds 2 and 3 taking success and failure on the main thread; showUser then
 * fills the fields. Saving reads the fields into a JSON "parent" object. When onActivityResult has
 * stored camera media, they are uploaded first, and the returned URL is sent as PhotoId.
 * ParentDetailsCallback kinds 0 and 1 take the update's outcome.
 */
package au.com.dortelio.ui.parentdetails

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.api.ApiClientFactory
import app.parentdetails.ParentDetailsCallback
import app.parentdetails.ParentDetailsClickListener
import app.parentdetails.ParentDetailsPresenter
import app.parentdetails.ParentDetailsView
import app.upload.UploadResultReceiver
import app.util.FileHelper
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The signed-in parent's own details: loaded from the server, edited, saved (the toolbar's right
 * button). The date field opens a date picker; the photo button the camera (request 108).
 */
class ParentDetailsActivity : BaseViewModelActivity<ParentDetailsView, ParentDetailsPresenter>(), ParentDetailsView {

    /**
     * Replaced wholesale by onActivityResult; a non-empty list makes save() upload before sending
     * the details.
     */
    @JvmField
    var selectedMedia: ArrayList<MediaEntity> = ArrayList()

    override fun getLayoutId() = R.layout.activity_parent_details

    override fun getViewModelClass() = ParentDetailsPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_manage_details)
        findViewById<android.widget.ImageButton>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_check)
        findViewById<android.view.View>(R.id.toolbar_btn_right).setOnClickListener { save() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.parent_details_edt_dob).setOnClickListener(ParentDetailsClickListener(this, 0))
        findViewById<android.view.View>(R.id.parent_details_btn_photo).setOnClickListener(ParentDetailsClickListener(this, 1))
        showProgress()
        // The session's centre, user id and token identify the parent; results are observed on the
        // main thread so the callbacks can touch views.
        ApiClientFactory().service.getParentDetails(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ParentDetailsCallback(presenter, 2), ParentDetailsCallback(presenter, 3))
    }

    /**
     * Trimmed text of an EditText; a blank field gives an empty string, which is still sent.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    /** The picked photo is uploaded first; the details are saved with its address (PhotoId). */
    private fun save() {
        // With nothing picked, the details go at once without PhotoId.
        if (selectedMedia.isEmpty()) return save("")
        showProgress()
        // Only result code 201 is acted on: a reported success passes the media URL, or an empty
        // string if none came back, to save(photo), and a reported failure hides the progress.
        FileHelper().uploadMedia(this, selectedMedia, UploadResultReceiver.ResultListener { code, bundle ->
            if (code != 201) return@ResultListener
            if (bundle?.getBoolean("intent_upload_service_success") == true) save(bundle.getString("intent_upload_service_media_url") ?: "")
            else hideProgress()
        }, UserSession.getUserId(), "parents", true)
    }

    /**
     * Builds the body {"parent": {...}} from the session and the fields. A date field that does
     * not parse as yyyy-MM-dd, including an empty one, leaves Dob out.
     */
    private fun save(photo: String) {
        val parent = JsonObject()
        parent.addProperty("Id", UserSession.getUserId())
        parent.addProperty("Token", UserSession.getToken())
        parent.addProperty("CentreId", UserSession.getCentreId())
        parent.addProperty("FirstName", text(R.id.parent_details_edt_first_name))
        parent.addProperty("Surname", text(R.id.parent_details_edt_surname))
        parent.addProperty("Phone", text(R.id.parent_details_edt_phone))
        // The date of birth goes as the date object that UserEntity.dob reads (its text would fail every later load).
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text(R.id.parent_details_edt_dob))!!.time }.getOrNull()
            ?.let { parent.add("Dob", JsonObject().apply { addProperty("date", it) }) }
        // An empty string, from the no-media path or an upload without a URL, leaves PhotoId out
        // of the body.
        if (photo.isNotEmpty()) parent.addProperty("PhotoId", photo)
        val body = JsonObject()
        body.add("parent", parent)
        // Shown here as well, for the path that skips the upload.
        showProgress()
        ApiClientFactory().service.updateParentDetails(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ParentDetailsCallback(presenter, 0), ParentDetailsCallback(presenter, 1))
    }

    /**
     * A null user leaves the fields as they are; the date is shown in the same yyyy-MM-dd form
     * that save() parses back.
     */
    override fun showUser(user: UserEntity?) {
        if (user == null) return
        findViewById<EditText>(R.id.parent_details_edt_first_name).setText(user.firstName)
        findViewById<EditText>(R.id.parent_details_edt_surname).setText(user.surname)
        findViewById<EditText>(R.id.parent_details_edt_phone).setText(user.phone)
        findViewById<EditText>(R.id.parent_details_edt_email).setText(user.email)
        findViewById<EditText>(R.id.parent_details_edt_dob).setText(user.dob?.getDateString("yyyy-MM-dd"))
    }

    /** The camera's photos (request 108) are kept for the save and counted under the photo button. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests, cancelled results and results without data keep the earlier selection.
        if (requestCode != 108 || resultCode != RESULT_OK || data == null) return
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        selectedMedia = ArrayList(data.getSerializableExtra("intent_injury_media") as List<MediaEntity>)
        findViewById<TextView>(R.id.parent_details_tv_media).text = getString(R.string.upload_media_count, selectedMedia.size)
    }

    override fun showError() {}
}
