/*
 * Answers a failed signature image upload through the service's sendResult with an empty string in
 * place of the image URL, so the waiting receiver is still called when the upload fails.
 */
package app.upload;

import android.os.ResultReceiver;

import au.com.dortelio.services.SignatureUploadService;

import com.google.android.gms.tasks.OnFailureListener;

public final class SignatureUploadErrorCallback implements OnFailureListener {
    public final SignatureUploadService service;
    public final ResultReceiver       receiver;

    public SignatureUploadErrorCallback(SignatureUploadService androidServiceInterface, ResultReceiver resultReceiver) {
        this.service   = androidServiceInterface;
        this.receiver  = resultReceiver;
    }

    @Override
    public final void onFailure(Exception exception) {
        SignatureUploadService service = this.service;
        ResultReceiver receiver = this.receiver;
        service.sendResult(receiver, "");
    }
}
