package app.clicks;

import android.content.DialogInterface;

import au.com.dortelio.services.FileUploadService;

// Marks the running upload as cancelled once its dialog is dismissed.
public final class UploadResetListener implements DialogInterface.OnDismissListener {
    /**
     * Stateless, so one shared instance serves every upload dialog.
     */
    public static final UploadResetListener INSTANCE = new UploadResetListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // A finished upload then only closes its dialog and no evaluation is saved.
        FileUploadService.isCancelled = true;
    }
}
