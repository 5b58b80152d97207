/*
 * Takes the signature upload result and, when it carries a URL, signs in the responsible person
 * through ApiHelper with the user id, token and that URL. DutyStatusCallback handles the reply.
 * Without a URL it shows the media failure message and hides loading.
 */
package app.ui.centercheckin;

import android.os.Bundle;

import app.upload.UploadResultReceiver;
import app.util.ApiHelper;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.centercheckin.CentreCheckInActivity;

public final class SignatureUploadCallback implements UploadResultReceiver.ResultListener {
    public final CentreCheckInActivity activity;

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // A null bundle and a failed upload (its URL is empty) are both treated as failure.
        String key = resultData == null || !resultData.getBoolean("intent_upload_service_success") ? null : resultData.getString("intent_upload_service_media_url");
        if (key == null) {
            activity.showMessage(R.string.injury_report_media_fails);
            activity.hideLoading();
            return;
        }

        // Loading stays visible on this path; DutyStatusCallback hides it when the sign-in call
        // ends.
        CentreCheckInPresenter presenter = activity.getPresenter();

        ApiHelper.INSTANCE.signInResponsiblePerson(app.util.UserSession.getUserId(), app.util.UserSession.getToken(), key, new DutyStatusCallback(presenter));
    }

    public SignatureUploadCallback(CentreCheckInActivity activity) {
        this.activity = activity;
    }
}
