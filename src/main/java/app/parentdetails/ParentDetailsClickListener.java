/*
 * Click handler for the parent-details screen. The action code chosen at construction decides
 * whether a click opens a date picker on the clicked field or launches CameraActivity to pick
 * media, passing along the activity's current selection.
 */
package app.parentdetails;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.parentdetails.ParentDetailsActivity;

import java.util.ArrayList;
import java.util.Date;

import app.util.DialogHelper;

public final class ParentDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final ParentDetailsActivity activity;

    public ParentDetailsClickListener(ParentDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // action 0 opens a date picker on the clicked field, any other value opens the camera picker
        switch (action) {
            case 0: {
                ParentDetailsActivity activity = this.activity;
                // The clicked view must be an EditText, or the cast throws ClassCastException. The
                // other picker arguments are fixed values, including a Date for the moment of the
                // click.
                DialogHelper.showDatePicker(
                    DialogHelper.INSTANCE, activity, (EditText) view,
                    null, new Date(), true, false,
                    false, null, null, 256
                );
                return;
            }
            default: {
                ParentDetailsActivity activity = this.activity;
                // The activity's current selection goes along under intent_camera_media_selected.
                // The video, PDF and MP3 flags are false, and a returned result is requested.
                ArrayList<MediaEntity> list = activity.selectedMedia;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("intent_camera_show_video", false);
                intent.putExtra("intent_camera_show_pdf", false);
                intent.putExtra("intent_camera_show_mp3", false);
                intent.putExtra("intent_camera_return_result", true);
                intent.putExtra("intent_is_from_injury", true);
                intent.putExtra("intent_camera_media_selected", list);
                // The picked media come back to the activity's onActivityResult with request code
                // 108, so that handler must check for the same number.
                activity.startActivityForResult(intent, 108);
                return;
            }
        }
    }
}
