/*
 * A single stateless listener serves every dialog it is set on, because dismissing any of them
 * sets the global FileUploadService.isCancelled flag.
 */
package app.hazardlogs.add;

import android.content.DialogInterface;

import au.com.dortelio.services.FileUploadService;

public final class HazardLogDismissListener implements DialogInterface.OnDismissListener {
    public static final HazardLogDismissListener instance = new HazardLogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FileUploadService.isCancelled = true;
    }
}
