/*
 * Receives the signature upload's result and turns it into a sign-in or sign-out request. It
 * recycles the pad bitmap and takes the uploaded URL. It then reads the screen's comment, pickup,
 * person, sunscreen and medication fields and the selected children into a JSON payload. The sign
 * button's selected state picks the sign-out or sign-in keys, wrapper and endpoint, and the call's
 * result goes to the presenter's ReportDetailCallback.
 */
package app.parentsignin

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.attendance.AttendanceModeAdapter
import app.base.BaseView
import app.service.ResourceIds
import app.upload.UploadResultReceiver
import app.preview.TextJoiner
import app.util.UserSession
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.parentsignchildrenin.MibeNoChildrenInActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.CustomEditText
import com.google.gson.JsonObject

class ParentSignInUploadCallback(
    private val bitmap: Bitmap,
    private val activity: MibeNoChildrenInActivity
) : UploadResultReceiver.ResultListener {

    override fun onResult(resultCode: Int, data: Bundle?) {
        // The raw bitmap is recycled first, whatever the result, so it must not be used after this
        // line.
        bitmap.recycle()

        // The result must carry the uploaded signature URL. A null bundle, a missing key or the
        // empty URL of a failed upload ends the sign request here, hides loading and says so.
        val mediaUrl = data?.getString("intent_upload_service_media_url")?.takeIf { it.isNotEmpty() } ?: run {
            activity.hideLoading()
            activity.showMessage(R.string.injury_report_media_fails)
            return
        }

        val rawComment = (activity.findCachedViewById(ResourceIds.parent_signature_edt_comment) as CustomEditText).text.toString()
        // Trim characters up to and including the space from both ends
        val trimmed = run {
            var startIdx = 0
            var started = false
            var endIdx = rawComment.length - 1
            var done = false
            // The loop first moves startIdx past leading characters at or below ' ', then moves
            // endIdx back past trailing ones; for example "  hi " stops at 2..3 and gives "hi".
            while (!done && startIdx <= endIdx) {
                val peek = if (!started) startIdx else endIdx
                val isSpace = rawComment[peek] <= ' '
                if (!started) {
                    if (!isSpace) {
                        started = true
                    } else {
                        startIdx++
                    }
                } else {
                    if (!isSpace) {
                        done = true
                    } else {
                        endIdx--
                    }
                }
            }
            // An empty or all-blank comment leaves startIdx past endIdx, so the slice is the empty
            // string.
            rawComment.slice(startIdx..endIdx)
        }

        var commentText = trimmed
        // The ". " separator is added only when there is both a comment and a pickup time.
        if (commentText.isNotEmpty()
            && (activity.findCachedViewById(ResourceIds.parent_signature_edt_estimate_pickup) as CustomEditText).text.toString().isNotEmpty()
        ) {
            commentText += ". "
        }
        if ((activity.findCachedViewById(ResourceIds.parent_signature_edt_estimate_pickup) as CustomEditText).text.toString().isNotEmpty()) {
            // The text so far and the "Estimated Pickup: " label are passed to TextJoiner.start,
            // and the pickup text is appended to its result.
            commentText = TextJoiner.start(commentText, "Estimated Pickup: ")
                .append((activity.findCachedViewById(ResourceIds.parent_signature_edt_estimate_pickup) as CustomEditText).text)
                .toString()
        }
        if ((activity.findCachedViewById(ResourceIds.parent_signature_edt_person_name) as CustomEditText).text.toString().isNotEmpty()) {
            // The person name goes in brackets: on its own as "(name)" when no text comes before
            // it, otherwise after a space.
            commentText = if (commentText.isEmpty()) {
                "(%s)".format((activity.findCachedViewById(ResourceIds.parent_signature_edt_person_name) as CustomEditText).text.toString())
            } else {
                commentText + " (%s)".format((activity.findCachedViewById(ResourceIds.parent_signature_edt_person_name) as CustomEditText).text.toString())
            }
        }

        val medicationChecked = (activity.findCachedViewById(ResourceIds.parent_attendance_cb_medication) as CustomCheckbox).isChecked
        val medicationNotes = "no"

        // With medication unticked, the literal "no" is sent in place of a name.
        val medicationText = if (medicationChecked)
            (activity.findCachedViewById(ResourceIds.parent_signature_edt_medication_name) as CustomEditText).text.toString()
        else medicationNotes

        // Medication recipients come from the applied-to list when it is shown, otherwise from the
        // children selected for signing; with medication unticked the list is empty.
        val applicators: List<ReportEntity>? = if ((activity.findCachedViewById(ResourceIds.parent_attendance_cb_medication) as CustomCheckbox).isChecked) {
            val rvApplied = activity.findCachedViewById(ResourceIds.parent_attendance_rv_medication_applied) as RecyclerView
            (
                if (rvApplied.visibility == View.VISIBLE)
                    (activity.findCachedViewById(ResourceIds.parent_attendance_rv_medication_applied) as RecyclerView).adapter as AttendanceModeAdapter
                else activity.medicationAdapter!!
            ).selectedChildren
        } else {
            ArrayList()
        }

        val reportPresenter = activity.createPresenter()
        // Every child selected in the medication adapter is signed, whatever the medication
        // choice.
        val allChildren = activity.medicationAdapter!!.selectedChildren
        // A selected sign button means sign-out, and this one flag picks every key, the wrapper
        // and the endpoint below.
        val isChecked = (activity.findCachedViewById(ResourceIds.parent_signature_btn_sign_in) as CustomClickTextView).isSelected
        val sunscreenChecked = (activity.findCachedViewById(ResourceIds.parent_attendance_cb_sunscreen) as CustomCheckbox).isChecked

        val userId = UserSession.getUserId()
        val userName = UserSession.getParentName()

        val childIdChain = StringBuilder()
        var childSep = ""
        // Ids are joined with commas and no leading comma, so ids 3 and 7 give "3,7", and no
        // children give "".
        for (child in allChildren) {
            childIdChain.append(childSep)
            childIdChain.append(child.childId)
            childSep = ","
        }

        val applicatorChain = StringBuilder()
        var applicatorSep = ""
        if (applicators != null) {
            for (child in applicators) {
                applicatorChain.append(applicatorSep)
                applicatorChain.append(child.childId)
                applicatorSep = ","
            }
        }

        val childIds = childIdChain.toString()
        val applicatorIds = applicatorChain.toString()

        // Build sign payload
        val inner = JsonObject()
        run {
            val commentStr = commentText
            inner.addProperty("Comments", commentStr)

            val childIdsStr = childIds
            inner.addProperty("ChildId", childIdsStr)

            val childrenSig = mediaUrl
            val signatureKey = if (isChecked) "SignatureOut" else "SignatureIn"
            inner.addProperty(signatureKey, childrenSig)

            val parentId = userId
            val parentIdKey = if (isChecked) "SignOutParentId" else "SignInParentId"
            inner.addProperty(parentIdKey, parentId)

            val parentName = userName
            val parentNameKey = if (isChecked) "SignOutParent" else "SignInParent"
            inner.addProperty(parentNameKey, parentName)

            // Sunscreen is sent as the string "yes" or "no", not as a boolean.
            val sunscreenValue = if (sunscreenChecked) "yes" else "no"
            inner.addProperty("Sunscreen", sunscreenValue)

            val medicationInfo = medicationText
            inner.addProperty("Medication", medicationInfo)

            val applicatorsStr = applicatorIds
            inner.addProperty("MedicationChildren", applicatorsStr)
        }

        val signInOutCall = JsonObject()
        val checkinOrOut = if (isChecked) "checkout" else "checkin"
        // The payload is wrapped as {"checkout": {...}} or {"checkin": {...}}.
        signInOutCall.add(checkinOrOut, inner)
        val mView: BaseView? = reportPresenter.view as ReportView?
        mView?.hideLoading()
        val userCallback = reportPresenter.ReportDetailCallback()
        val retroSrv = ApiClientFactory()

        val callbackTarget = if (isChecked) {
            retroSrv.api.signOut(signInOutCall)
        } else {
            retroSrv.api.signIn(signInOutCall)
        }

        // The response reaches ReportDetailCallback, which hides progress and passes the body to
        // showReport.
        callbackTarget.enqueue(userCallback)
    }
}
