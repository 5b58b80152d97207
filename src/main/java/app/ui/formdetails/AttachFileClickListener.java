/*
 * Opens the camera screen for one file-picker row on the form details screen and asks for the
 * chosen media back. Before launching, it records that row's count text and layout on the
 * activity. The activity can then apply the result for request code 108 to the row that was
 * tapped. The layout's tag holds the media already chosen for that row and is passed as the
 * preselection, or an empty list when no tag is set.
 */
package app.ui.formdetails;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.forms.details.FormDetailsActivity;
import au.com.dortelio.ui.view.CustomTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AttachFileClickListener implements View.OnClickListener {
    public final FormDetailsActivity activity;
    public final CustomTextView numberText;
    public final ConstraintLayout filePickerLayout;
    /**
     * Sent inverted as the injury flag for the camera screen.
     */
    public final boolean notFromInjury;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FormDetailsActivity formActivity = this.activity;
        CustomTextView tvNum = this.numberText;
        ViewGroup filePickerRl = this.filePickerLayout;
        boolean notFromInjury = this.notFromInjury;

        int marker = FormDetailsActivity.CLASS_MARKER;
        Intrinsics.checkNotNullParameter(formActivity, "this$0");
        Intrinsics.checkNotNullParameter(tvNum, "$tvNum");
        Intrinsics.checkNotNullParameter(filePickerRl, "$filePickerRl");
        // Kept on the activity because the result arrives in the activity's onActivityResult,
        // after this listener has returned.
        formActivity.selectedNumText = tvNum;
        formActivity.selectedFilePicker = filePickerRl;
        // The tag must be a List or null; the list is read, not copied, before being put in the
        // Intent.
        List arrayList = (List)filePickerRl.getTag();
        FormDetailsActivity act = formActivity;
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(act, "act");
        Intent intent = new Intent(act, CameraActivity.class);
        // Video is offered; PDF and MP3 are not, and the picker is asked to return its selection.
        intent.putExtra("intent_camera_show_video", true);
        intent.putExtra("intent_camera_show_pdf", false);
        intent.putExtra("intent_camera_show_mp3", false);
        intent.putExtra("intent_camera_return_result", true);
        intent.putExtra("intent_is_from_injury", !notFromInjury);
        // The List is passed as Serializable, so its elements must be serializable too.
        intent.putExtra("intent_camera_media_selected", (Serializable)arrayList);
        // Request code 108 tells the activity this result belongs to the file picker row saved
        // above.
        act.startActivityForResult(intent, 108);
    }

    public AttachFileClickListener(FormDetailsActivity activity, CustomTextView tvNum, ConstraintLayout filePickerRl, boolean notFromInjury) {
        this.activity = activity;
        this.numberText = tvNum;
        this.filePickerLayout = filePickerRl;
        this.notFromInjury = notFromInjury;
    }
}
