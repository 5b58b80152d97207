package app.upload;

import android.os.ResultReceiver;

import au.com.dortelio.services.SignatureUploadService;

public final class SignatureUploadErrorCallback implements me.e_2 {
    public final SignatureUploadService service;
    public final ResultReceiver       receiver;

    public SignatureUploadErrorCallback(SignatureUploadService androidServiceInterface, ResultReceiver resultReceiver) {
        this.service   = androidServiceInterface;
        this.receiver  = resultReceiver;
    }

    @Override
    public final void e(Exception exception) {
        SignatureUploadService service = this.service;
        ResultReceiver receiver = this.receiver;
        service.sendResult(receiver, "");
    }
}
