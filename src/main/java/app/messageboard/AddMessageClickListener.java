/*
 * Click handler for the add-message screen, with the action chosen by the constructor's mode. Mode
 * 0 launches the media editor with the activity's current media list. Any other mode launches
 * staff tagging with the current staff list. Each screen returns to the activity's result callback
 * under its own request code, 108 for media and 101 for tagging.
 */
package app.messageboard;

import android.content.Intent;
import android.view.View;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.ui.editmedia.EditMediaActivity;
import au.com.dortelio.ui.messageboard.add.AddMessageActivity;
import au.com.dortelio.ui.tagstaff.TagStaffActivity;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AddMessageClickListener implements View.OnClickListener {

    public final int mode;
    public final AddMessageActivity activity;

    // mode 0 opens the media editor, any other mode opens staff tagging
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AddMessageActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                List<MediaEntity> list = this$0.mMedias;
                // A null list means mMedias was never assigned, and Kotlin's
                // uninitialized-property exception is thrown instead of launching the editor.
                if (list != null) {
                    Intent intent = new Intent(this$0, EditMediaActivity.class);
                    // The editor is told to allow video. The list is cast to Serializable for the
                    // extra, so its runtime type must implement it.
                    intent.putExtra("intent_camera_show_video", true);
                    intent.putExtra("intent_camera_media_selected", (Serializable) list);
                    this$0.startActivityForResult(intent, 108);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mMedias");
                throw null;
            default:
                AddMessageActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intent intent2 = new Intent(this$02, TagStaffActivity.class);
                // As with the media list, a null staff list throws instead of opening the tagging
                // screen.
                List<UserEntity> list2 = this$02.mStaffs;
                if (list2 != null) {
                    intent2.putExtra("intent_tag_people", (Serializable) list2);
                    // Request code 101 lets the activity tell the tagging result apart from the
                    // media result, which uses 108.
                    this$02.startActivityForResult(intent2, 101);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mStaffs");
                throw null;
        }
    }

    public AddMessageClickListener(AddMessageActivity addMessageActivity, int i) {
        this.mode = i;
        this.activity = addMessageActivity;
    }
}
