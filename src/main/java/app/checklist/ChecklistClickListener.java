/*
 * Routes a click on a checklist screen view to a ChecklistFragment action, picked by an integer
 * code fixed when the listener is built. Code 0 starts a sign-off upload, code 1 opens the media
 * editor with the fragment's current media list, and any other code opens the cannot-complete
 * dialog. ChecklistFragment.setupView attaches one instance per view, using codes 0 to 3.
 */
package app.checklist;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.editmedia.EditMediaActivity;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistClickListener implements View.OnClickListener {

    /**
     * Chosen once per view; onClick switches on it.
     */
    public final int action;
    public final ChecklistFragment fragment;

    public ChecklistClickListener(ChecklistFragment checklistFragment, int action) {
        this.action = action;
        this.fragment = checklistFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChecklistFragment checklistFragment = this.fragment;
                int index = ChecklistFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                // true marks the upload as a sign-off, so the report sent after the upload carries
                // SignOffName; the null reason leaves out CannotComplete.
                checklistFragment.uploadMedia(true, null);
                return;
            }
            case 1: {
                ChecklistFragment checklistFragment = this.fragment;
                int index = ChecklistFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                ComponentActivity activity = checklistFragment.getBaseActivity();
                List<MediaEntity> mediaList = checklistFragment.mediaList;
                Intent intent = new Intent(activity, EditMediaActivity.class);
                intent.putExtra("intent_camera_show_video", true);
                // mediaList may still be null here if nothing has come back from the editor yet.
                intent.putExtra("intent_camera_media_selected", (Serializable) mediaList);
                // 108 matches the request code that ChecklistFragment.onActivityResult accepts.
                activity.startActivityForResult(intent, 108);
                return;
            }
            case 2: {
                ChecklistFragment checklistFragment = this.fragment;
                int index = ChecklistFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                checklistFragment.showCannotCompleteDialog();
                return;
            }
            // Code 3, the toolbar filter button, lands here, so it acts the same as code 2.
            default: {
                ChecklistFragment checklistFragment = this.fragment;
                int index = ChecklistFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                checklistFragment.showCannotCompleteDialog();
                return;
            }
        }
    }
}
