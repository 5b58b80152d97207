package app.util;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;

/** The photo chooser's camera option: the camera writes image.jpg in the app's pictures folder (request 101). */
public final class CameraClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Fragment fragment;

    public CameraClickListener(Dialog dialog, Fragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        File file = new File(new FileHelper().getImageFile(false, fragment.requireContext()), "image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Another app writes the photo, so it gets a content URI with write access, not a file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, new FileHelper().getUri(fragment.requireContext(), file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 101);
    }
}
