/*
 * Forwards checkbox state changes to the re-enrolment activity's session handler. The kind given
 * at construction picks a branch, and every branch makes the same call with the view cast to
 * CustomCheckbox; the isChecked value is not passed on.
 */
package app.ui.reenrolments

import android.widget.CompoundButton

import au.com.dortelio.ui.reenrolments.ReEnrolmentActivity
import au.com.dortelio.ui.view.CustomCheckbox

class ReEnrolmentCheckedListener(private val activity: ReEnrolmentActivity, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            // The cast throws if the view is null or is not a CustomCheckbox.
            0 -> activity.onSessionCheckChanged(v as CustomCheckbox)
            1 -> activity.onSessionCheckChanged(v as CustomCheckbox)
            2 -> activity.onSessionCheckChanged(v as CustomCheckbox)
            3 -> activity.onSessionCheckChanged(v as CustomCheckbox)
            else -> activity.onSessionCheckChanged(v as CustomCheckbox)
        }
    }
}
