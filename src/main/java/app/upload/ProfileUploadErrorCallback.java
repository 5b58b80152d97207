package app.upload;

import android.os.ResultReceiver;

import au.com.dortelio.services.ProfileUploadService;

public final class ProfileUploadErrorCallback implements me.e_2 {
    public final ProfileUploadService service;
    public final ResultReceiver       receiver;

    public ProfileUploadErrorCallback(ProfileUploadService androidServiceInterface, ResultReceiver resultReceiver) {
        this.service   = androidServiceInterface;
        this.receiver  = resultReceiver;
    }

    @Override
    public final void e(Exception exception) {
        ProfileUploadService service = this.service;
        ResultReceiver receiver = this.receiver;
        service.sendResult(receiver, "");
    }
}
