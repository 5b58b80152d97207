/*
 * Click handler for AddBoardCardActivity whose action is fixed by the mode given at construction:
 * mode 0 opens a date picker on the clicked view, and any other mode opens EditMediaActivity.
 */
package app.ui.boardcard

import android.content.Intent
import android.view.View
import android.widget.EditText
import au.com.dortelio.ui.board.addcard.AddBoardCardActivity
import au.com.dortelio.ui.editmedia.EditMediaActivity
import app.util.DialogHelper
import java.util.Date

class BoardCardClickListener(val activity: AddBoardCardActivity, val mode: Int) :
    View.OnClickListener {


    override fun onClick(view: View?) {
        when (mode) {
            // The clicked view must be an EditText, or the cast throws.
            0 -> DialogHelper.showDatePicker(
                activity, view as EditText, Date(), null,
                false, false, false, null
            )
            else -> {
                val intent = Intent(activity, EditMediaActivity::class.java)
                intent.putExtra("intent_camera_show_video", true)
                intent.putExtra("intent_camera_media_selected", activity.mMedia)
                // The result comes back to the activity's onActivityResult with request code 108.
                activity.startActivityForResult(intent, 108)
            }
        }
    }

}
