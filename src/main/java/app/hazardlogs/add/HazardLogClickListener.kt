/*
 * One click listener for the hazard log add screen, with its tag choosing the action. The media
 * and staff screens are started for a result with request codes 108 and 112, which tell the
 * activity which screen answered.
 */
package app.hazardlogs.add

import android.content.Intent
import android.view.View
import android.widget.EditText
import au.com.dortelio.ui.editmedia.EditMediaActivity
import au.com.dortelio.ui.hazardlogs.add.ElteRexAddActivity
import au.com.dortelio.ui.tagstaff.TagStaffActivity
import java.io.Serializable
import java.util.Date
import app.util.DialogHelper

class HazardLogClickListener(val activity: ElteRexAddActivity, val tag: Int) :
    View.OnClickListener {

    // 0: date field, 1: media editor, any other tag: staff tagging
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                // The clicked view must be an EditText, or the cast throws a ClassCastException.
                DialogHelper.showDatePicker(activity, v as EditText, Date(), null, true, false, false, null)
            }
            1 -> {
                val mAuthIntent = Intent(activity, EditMediaActivity::class.java)
                mAuthIntent.putExtra("intent_camera_show_video", true)
                mAuthIntent.putExtra("intent_camera_media_selected", activity.selectedMedia)
                activity.startActivityForResult(mAuthIntent, 108)
            }
            else -> {
                val intent = Intent(activity, TagStaffActivity::class.java)
                // taggedPeople is cast to Serializable for the extra, and a value that is not
                // Serializable (or is null) throws here.
                intent.putExtra("intent_tag_people", activity.taggedPeople as Serializable)
                activity.startActivityForResult(intent, 112)
            }
        }
    }

}
