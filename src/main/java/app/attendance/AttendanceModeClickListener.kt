/*
 * Routes clicks on the attendance screen by the integer kind fixed at construction: 0 clears the
 * estimated pickup field, 1 starts sign-in, 2 validates and saves, and any other value opens a
 * child picker on the clicked field. For kind 2, the checks run in a fixed order: first the checks
 * for the activity's current mode, then the signature, then the optional visitor-photo step. Any
 * failed check returns early, and only some of them show a message. All state is read from and
 * written to the activity.
 */
package app.attendance

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.service.ResourceIds
import app.util.ChildOpener
import app.util.DialogHelper
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomEditText
import au.com.dortelio.ui.view.SignatureView

/**
 * One instance is created per control, and its kind decides which branch every click takes.
 */
class AttendanceModeClickListener(
    private val activity: AttendanceModeActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Clear pickup text field
            0 -> {
                (activity.findCachedViewById(ResourceIds.signature_edt_estimate_pickup) as CustomEditText).setText("")
            }

            // Attempt to sign in
            1 -> {
                activity.attemptSignIn()
            }

            // Validate fields then save attendance
            2 -> {
                // The state is reset before any check, so it stays 0 even when validation stops
                // early.
                activity.state = 0

                when (activity.mode) {
                    // Mode 3: a selection is required
                    3 -> {
                        val visitorAdapter = activity.visitorAdapter
                        // A missing adapter or an empty user list stops the save without any
                        // message.
                        if (visitorAdapter == null || visitorAdapter.users.isEmpty()) return
                    }

                    // Mode 2: name and comment must be valid
                    2 -> {
                        val edtName = activity.findCachedViewById(ResourceIds.signature_edt_name) as CustomEditText
                        // The comment field is checked only after the name field passes.
                        if (!DialogHelper.isValid(edtName)) return
                        val edtComment = activity.findCachedViewById(ResourceIds.signature_edt_comment) as CustomEditText
                        if (!DialogHelper.isValid(edtComment)) return
                    }

                    // Mode 1: children and medication details must be selected
                    1 -> {
                        val medickAdapter = activity.medicationAdapter
                        if (medickAdapter == null || medickAdapter.selectedChildren.isEmpty()) return

                        val checkBox = activity.findCachedViewById(ResourceIds.attendance_cb_medication) as CustomCheckbox
                        // A medication name is required only while the medication checkbox is
                        // ticked.
                        if (checkBox.isChecked) {
                            val edtMedication = activity.findCachedViewById(ResourceIds.signature_edt_medication_name) as CustomEditText
                            if (!DialogHelper.isValid(edtMedication)) return
                        }

                        val rvApplied = activity.findCachedViewById(ResourceIds.attendance_rv_medication_applied) as RecyclerView
                        // The applied-children list is checked only while it is visible. This is
                        // the only mode check that tells the user why the save stopped.
                        if (rvApplied.visibility == View.VISIBLE) {
                            val applied = rvApplied.adapter as AttendanceModeAdapter
                            if (applied.selectedChildren.isEmpty()) {
                                activity.showMessage(R.string.please_select_a_child)
                                return
                            }
                        }
                    }
                }

                val signature = activity.findCachedViewById(ResourceIds.attendance_signature_view) as SignatureView
                // An empty signature blocks the save in every mode and shows the must-sign
                // message.
                if (!signature.isEmpty()) {
                    // Visitor photo needs camera and storage permissions before capture
                    if (activity.mode == 2 && PrefsHolder.prefs?.getBoolean("PREF_CONFIG_FEATURE_VISITOR_PHOTO", false) == true) {
                        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // Every permission in the array must be granted. If any one is missing,
                        // both are requested under code 123 and nothing is saved on this click.
                        val check = permissions.copyOf().all {
                            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                        }
                        if (!check) {
                            ActivityCompat.requestPermissions(activity, permissions, 123)
                            return
                        }
                        // The picker started with request code 101 replaces the direct save, so
                        // saveAttendance is not called from this path.
                        activity.startActivityForResult(ChildOpener.childIntent(activity, true), 101)
                        return
                    }

                    // This line is reached only when the photo step does not apply. Loading is
                    // shown before saving, with a null argument.
                    activity.showLoading()
                    activity.saveAttendance(null)
                } else {
                    activity.showMessage(R.string.must_sign_signature)
                }
            }

            // Open child selector for editor
            else -> {
                // The view is cast to EditText, so this listener must be attached only to EditText
                // views for kinds other than 0–2. Otherwise the cast throws.
                ChildOpener.showPicker(activity, view as EditText)
            }
        }
    }
}
