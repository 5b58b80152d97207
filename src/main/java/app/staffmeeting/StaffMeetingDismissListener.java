package app.staffmeeting;

import android.content.DialogInterface;

import au.com.dortelio.services.FileUploadService;

/**
 * Shared instance; closing any dialog that uses it sets the static FileUploadService.isCancelled
 * flag.
 */
public final class StaffMeetingDismissListener implements DialogInterface.OnDismissListener {
    public final static StaffMeetingDismissListener INSTANCE = new StaffMeetingDismissListener();
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FileUploadService.isCancelled = true;
    }
}
