package util;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import au.com.dortelio.ui.childdetail.ChildDetailFragment;

/**
 * The camera row of the child photo's image source dialog: the dialog closes and the camera opens
 * for a new photo, returned with request code 101 (the gallery row uses 102).
 */
public final class CameraOptionListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ChildDetailFragment fragment;

    public CameraOptionListener(Dialog dialog, ChildDetailFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
    }
}
