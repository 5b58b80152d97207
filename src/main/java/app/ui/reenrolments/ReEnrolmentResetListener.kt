/*
 * Acts on the re-enrolment screen's dialog buttons, with `index` choosing the action. Index 0
 * dismisses the dialog and clears every form input: text fields are emptied, checkboxes unticked,
 * the year spinner returned to its first entry, and the session checkboxes unticked. Any other
 * index shows the success message, dismisses the dialog and finishes the activity.
 */
package app.ui.reenrolments

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import app.service.ResourceIds
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reenrolments.ReEnrolmentActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomEditText

class ReEnrolmentResetListener(val activity: ReEnrolmentActivity, val index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (index) {
            0 -> {
                dialog?.dismiss()

                activity.findViewById<CustomEditText>(ResourceIds.re_enrolment_edt_first_name).setText("")
                activity.findViewById<CustomEditText>(ResourceIds.re_enrolment_edt_sur_name).setText("")
                activity.findViewById<CustomEditText>(ResourceIds.re_enrolment_edt_dob).setText("")
                activity.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_require).isChecked = false
                activity.findViewById<CustomEditText>(ResourceIds.re_enrolment_edt_reason).setText("")
                activity.findViewById<CustomEditText>(ResourceIds.re_enrolment_edt_last_day).setText("")
                activity.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_return).isChecked = false
                // Selection 0 puts the year back at the spinner's first entry.
                activity.findViewById<Spinner>(ResourceIds.re_enrolment_spn_year).setSelection(0)


                activity.findViewById<CustomEditText>(ResourceIds.re_enrolment_edt_note).setText("")

                // Walks each row of the session container. Every row must be a `ViewGroup`, or the
                // cast below throws `ClassCastException`.
                for (j in 0 until activity.findViewById<LinearLayout>(ResourceIds.re_enrolment_ll_session).childCount) {
                    val linearLayout = activity.findViewById<LinearLayout>(ResourceIds.re_enrolment_ll_session).getChildAt(j) as ViewGroup
                    // An empty row gives -1 here, and the guard skips it.
                    val linearLayoutChildCount = linearLayout.childCount - 1
                    if (linearLayoutChildCount >= 0) {
                        for (k in 0..linearLayoutChildCount) {
                            val view = linearLayout.getChildAt(k)
                            // Only direct `CheckBox` children of a row are cleared; any nested
                            // deeper stay as they are.
                            if (view is CheckBox) {
                                view.isChecked = false
                            }
                        }
                    }
                }
            }

            else -> {
                // The message is shown before the activity finishes, so it is raised while the
                // screen is still open.
                activity.showMessage(R.string.msg_add_re_enrolment_success)
                dialog?.dismiss()
                activity.finish()
            }
        }
    }
}
