/*
 * Handles the three kinds of tap on the parent sign-in screen, chosen by kind: clearing the
 * estimated pickup field, starting a sign-in or sign-out, or opening the child picker on an edit
 * field. The sign path checks the screen's selections, medication name and signature, then
 * compresses the signature to JPEG bytes and starts SignatureUploadService with them. The service
 * answers through an UploadResultReceiver whose listener, a ParentSignInUploadCallback, sends the
 * sign request once the uploaded URL is known.
 */
package app.parentsignin

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.attendance.AttendanceModeAdapter
import app.service.ResourceIds
import app.upload.UploadResultReceiver
import app.util.ChildOpener
import app.util.DialogHelper
import au.com.dortelio.littletikes.R
import au.com.dortelio.services.FileUploadService
import au.com.dortelio.services.SignatureUploadService
import au.com.dortelio.ui.parentsignchildrenin.MibeNoChildrenInActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomEditText
import au.com.dortelio.ui.view.SignatureView
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat

class ParentSignInClickListener(
    private val activity: MibeNoChildrenInActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Clear estimated pickup field
            0 -> {
                (activity.findCachedViewById(ResourceIds.parent_signature_edt_estimate_pickup) as CustomEditText).setText("")
            }

            // Validate medication fields and capture signature for upload
            1 -> {
                val medickAdapter = activity.medicationAdapter
                // With no child selected in the medication adapter, the tap does nothing and shows
                // no message.
                if (medickAdapter == null || medickAdapter.selectedChildren.isEmpty()) return

                val checkBox = activity.findCachedViewById(ResourceIds.parent_attendance_cb_medication) as CustomCheckbox
                // A medication name must pass DialogHelper.isValid only when medication is ticked,
                // and a failing check stops before any upload starts.
                if (checkBox.isChecked) {
                    val edtMedication = activity.findCachedViewById(ResourceIds.parent_signature_edt_medication_name) as CustomEditText
                    if (!DialogHelper.isValid(edtMedication)) return
                }

                val rvApplied = activity.findCachedViewById(ResourceIds.parent_attendance_rv_medication_applied) as RecyclerView
                // The applied-to list is checked only while it is shown, so a hidden list with no
                // selection does not block the sign.
                if (rvApplied.visibility == View.VISIBLE) {
                    val applied = rvApplied.adapter as AttendanceModeAdapter
                    if (applied.selectedChildren.isEmpty()) {
                        activity.showMessage(R.string.please_select_a_child)
                        return
                    }
                }

                val signatureView = activity.findCachedViewById(ResourceIds.parent_attendance_signature_view) as SignatureView
                if (!signatureView.isEmpty()) {
                    // Loading stays on screen until the upload callback hides it.
                    activity.showLoading()

                    val rawBitmap = signatureView.signaturePad.signatureBitmap
                    // The callback gets the full-size bitmap so it can recycle it when the upload
                    // result arrives.
                    val energyCallback = ParentSignInUploadCallback(rawBitmap, activity)

                    // Scale the signature down to 40% of its height, keeping the aspect ratio
                    val scaledHeight = rawBitmap.height * 40 / 100
                    // The sums use integer maths: a 1000x500 pad gives a height of 500*40/100 =
                    // 200 and a width of 1000*200/500 = 400.
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        rawBitmap,
                        rawBitmap.width * scaledHeight / rawBitmap.height,
                        scaledHeight,
                        false
                    )

                    val byteStream = ByteArrayOutputStream()
                    // Only these quality-50 JPEG bytes go to the service, not the bitmap.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream)
                    DecimalFormat("#.##")
                    val rawBytes = byteStream.toByteArray()

                    // Resets the shared static cancel flag before this upload starts.
                    FileUploadService.isCancelled = false

                    // The no-argument Handler binds to the looper of the thread running onClick.
                    val resultReceiver = UploadResultReceiver(Handler())
                    resultReceiver.listener = energyCallback

                    val uploadIntent = Intent(activity, SignatureUploadService::class.java)
                    uploadIntent.putExtra("intent_upload_service_sign", rawBytes)
                    // The media URL extra starts null, and the callback reads the uploaded URL
                    // back from the result under this same key.
                    uploadIntent.putExtra("intent_upload_service_media_url", null as String?)
                    uploadIntent.putExtra("intent_upload_service_receiver", resultReceiver)
                    activity.startService(uploadIntent)
                } else {
                    activity.showMessage(R.string.must_sign_signature)
                }
            }

            // Open child selector for editor
            else -> {
                // Any kind other than 0 or 1 lands here, and the clicked view must be an EditText
                // or the cast throws.
                ChildOpener.showPicker(activity, view as EditText)
            }
        }
    }
}
