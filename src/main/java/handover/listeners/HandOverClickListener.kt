/*
 * Blanks one of four cached time fields on the handover activity, or hands the clicked view to
 * ChildOpener.showPicker, depending on the index the listener was built with.
 */
package handover.listeners

import android.view.View
import android.widget.EditText
import au.com.dortelio.ui.handover.HandOverActivity
import au.com.dortelio.ui.view.CustomEditText
import app.service.ResourceIds
import app.util.ChildOpener

/**
 * The index is fixed at construction, so each instance always takes the same branch.
 */
class HandOverClickListener(val activity: HandOverActivity, val index: Int) :
    View.OnClickListener {

    // Indexes 0-3 clear a time field; every other index passes the clicked field to ChildOpener
    override fun onClick(v: View?) {
        when (index) {
            // The field is found by resource id rather than through v, so the clicked view need
            // not be the field being cleared.
            0 -> {
                (activity.findCachedViewById(ResourceIds.handover_edt_time_bottle) as CustomEditText).setText("")
            }
            1 -> {
                (activity.findCachedViewById(ResourceIds.handover_edt_time_woke) as CustomEditText).setText("")
            }
            2 -> {
                (activity.findCachedViewById(ResourceIds.handover_edt_time_breakfast) as CustomEditText).setText("")
            }
            3 -> {
                (activity.findCachedViewById(ResourceIds.handover_edt_time_sytalio) as CustomEditText).setText("")
            }
            4 -> {
                // The clicked view must be a non-null EditText, or the cast throws.
                ChildOpener.showPicker(activity, v as EditText)
            }
            5 -> {
                ChildOpener.showPicker(activity, v as EditText)
            }
            6 -> {
                ChildOpener.showPicker(activity, v as EditText)
            }
            else -> {
                ChildOpener.showPicker(activity, v as EditText)
            }
        }
    }
}
