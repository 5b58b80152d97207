/*
 * Answers a failed profile image upload through the service's sendResult, passing an empty string
 * where a successful upload passes the image URL, so the receiver hears back on either outcome.
 */
package app.upload;

import android.os.ResultReceiver;

import au.com.dortelio.services.ProfileUploadService;

import com.google.android.gms.tasks.OnFailureListener;

public final class ProfileUploadErrorCallback implements OnFailureListener {
    public final ProfileUploadService service;
    public final ResultReceiver       receiver;

    public ProfileUploadErrorCallback(ProfileUploadService androidServiceInterface, ResultReceiver resultReceiver) {
        this.service   = androidServiceInterface;
        this.receiver  = resultReceiver;
    }

    @Override
    public final void onFailure(Exception exception) {
        ProfileUploadService service = this.service;
        ResultReceiver receiver = this.receiver;
        service.sendResult(receiver, "");
    }
}
