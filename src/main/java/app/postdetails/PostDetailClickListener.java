/*
 * Serves as one click listener type for several controls on the post detail activity, with the
 * mode chosen at construction selecting the action.
 */
package app.postdetails;

import android.content.Intent;
import android.view.View;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.postdetails.PostDetailActivity;

import java.util.ArrayList;

public final class PostDetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Mode 0 sends the comment. Modes 1 and 2 both show loading, store the clicked view's tag
        // as the selected comment id and call onCommentSelected. Any other mode opens the camera
        // screen.
        switch(mode) {
            case 0: {
                final PostDetailActivity activity = this.activity;
                activity.sendComment();
                return;
            }
            case 1: {
                final PostDetailActivity activity = this.activity;
                activity.showLoading();
                // The clicked view must carry a non-null tag; calling toString on a null tag
                // throws NullPointerException.
                activity.selectedCommentId = v.getTag()
                    .toString();
                activity.onCommentSelected();
                return;
            }
            case 2: {
                final PostDetailActivity activity = this.activity;
                activity.showLoading();
                activity.selectedCommentId = v.getTag()
                    .toString();
                activity.onCommentSelected();
                return;
            }
            default: {
                    final PostDetailActivity activity = this.activity;
                    final ArrayList<MediaEntity> arrayList = activity.selectedMedia;
                    // The camera is asked to allow video but not PDF or MP3, to return a result,
                    // and is given the activity's currently selected media list.
                    final Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("intent_camera_show_video", true);
                    intent.putExtra("intent_camera_show_pdf", false);
                    intent.putExtra("intent_camera_show_mp3", false);
                    intent.putExtra("intent_camera_return_result", true);
                    intent.putExtra("intent_is_from_injury", true);
                    intent.putExtra("intent_camera_media_selected", arrayList);
                    // Request code 108 is the value the activity must match when the camera result
                    // comes back.
                    activity.startActivityForResult(intent, 108);
                }
        }
    }

    public final PostDetailActivity activity;
    public final int mode;

    public PostDetailClickListener(PostDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
