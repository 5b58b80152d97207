/*
 * One click listener serves four controls of UploadChildDocumentActivity, and the action given at
 * construction picks the control. Action 0 opens a date-time picker that writes into the time
 * field, 1 clears that field, and 2 opens CameraActivity to pick media. Any other value empties
 * the selected media. It reads and changes the activity's views and its selectedMedia list
 * directly.
 */
package app.childdocument.upload;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.childdocument.add.UploadChildDocumentActivity;
import au.com.dortelio.ui.view.CustomEditText;

import app.util.DialogHelper;
import app.service.ResourceIds;

import java.util.ArrayList;
import java.util.Date;

public final class UploadChildDocumentClickListener implements View.OnClickListener {
    public final int action;
    public final UploadChildDocumentActivity activity;

    public UploadChildDocumentClickListener(UploadChildDocumentActivity uploadChildDocumentActivity, int action) {
        this.action = action;
        this.activity = uploadChildDocumentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                UploadChildDocumentActivity activity = this.activity;
                // The picker is seeded with the current date and writes into the same
                // CustomEditText that case 1 clears and the upload listener later sends as the
                // expiry date.
                DialogHelper.showDateTimePicker$default(DialogHelper.instance, activity,
                        (CustomEditText) activity.findCachedViewById(ResourceIds.upload_child_document_tv_time),
                        new Date(), null, true, false, false, null, null, 256);
                return;
            }
            case 1: {
                UploadChildDocumentActivity activity = this.activity;
                Editable text = ((CustomEditText) activity.findCachedViewById(ResourceIds.upload_child_document_tv_time))
                        .getText();
                // Clearing is skipped when the field has no Editable.
                if (text != null) {
                    text.clear();
                }
                return;
            }
            case 2: {
                UploadChildDocumentActivity activity = this.activity;
                ArrayList<MediaEntity> list = activity.selectedMedia;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("intent_camera_show_video", false);
                intent.putExtra("intent_camera_show_pdf", true);
                intent.putExtra("intent_camera_show_mp3", false);
                intent.putExtra("intent_camera_return_result", true);
                intent.putExtra("intent_is_from_injury", true);
                // The current selection goes along with the intent, and the result returns to the
                // activity's onActivityResult under request code 108.
                intent.putExtra("intent_camera_media_selected", list);
                activity.startActivityForResult(intent, 108);
                return;
            }
            default: {
                UploadChildDocumentActivity activity = this.activity;
                // Clearing the list does not touch the screen by itself; updateMediaViews is
                // called afterwards so the views follow the emptied list.
                activity.selectedMedia.clear();
                activity.updateMediaViews();
                return;
            }
        }
    }
}
