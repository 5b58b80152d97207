/*
 * Dismiss hook that sets the shared FileUploadService cancel flag to true. ExcursionClickListener
 * resets it to false before starting each signature upload.
 */
package app.messageboard;

import android.content.DialogInterface;

import au.com.dortelio.services.FileUploadService;

public final class UploadDismissListener implements DialogInterface.OnDismissListener {
    public static final UploadDismissListener INSTANCE = new UploadDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FileUploadService.isCancelled = true;
    }
}
