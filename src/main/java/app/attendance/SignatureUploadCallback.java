/*
 * Continues a responsible person's sign-in once the signature image upload reports back. The user
 * id and token come from the earlier sign-in response held since construction, and the media URL
 * comes from the upload result. All three go to ApiHelper.signInResponsiblePerson with a
 * DutyStatusCallback wrapping the activity and the AttendanceCallback.
 */
package app.attendance;

import android.os.Bundle;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.Objects;

import retrofit2.Response;

import app.util.ApiHelper;

import app.upload.UploadResultReceiver;

import kotlin.jvm.internal.Intrinsics;

/**
 * After the signature upload, signs the responsible person in with the id and token from the
 * sign-in reply, not from prefs.
 */
public final class SignatureUploadCallback implements UploadResultReceiver.ResultListener {

    public final Response<UserEntity> response;

    public final AttendanceApi api;

    public final BaseActivity activity;

    public final AttendanceCallback callback;

    public SignatureUploadCallback(Response<UserEntity> response, AttendanceApi api, BaseActivity activity, AttendanceCallback callback) {
        this.response = response;
        this.api = api;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // A failed upload (its URL is empty) signs no one in.
        if (resultData == null || !resultData.getBoolean("intent_upload_service_success")) {
            // Nothing further runs after a failed upload, so progress is hidden here.
            activity.hideProgress();
            activity.showMessage(R.string.injury_report_media_fails);
            return;
        }
        // The sign-in response must carry a body; a null body throws here before any request is
        // made.
        Object body = response.body();
        Intrinsics.checkNotNull(body);
        String id = ((UserEntity) body).getId();
        Object body2 = response.body();
        Intrinsics.checkNotNull(body2);
        String token = ((UserEntity) body2).getToken();
        // mediaUrl is not checked and is passed on as the upload gave it.
        String mediaUrl = resultData.getString("intent_upload_service_media_url");
        AttendanceApi attendanceApi = api;
        BaseActivity baseActivity = activity;
        Intrinsics.checkNotNull(token);
        DutyStatusCallback dutyStatusCallback = new DutyStatusCallback(baseActivity, callback);
        // api is only checked for null; the request itself goes through ApiHelper's shared
        // instance.
        Objects.requireNonNull(attendanceApi);
        Intrinsics.checkNotNullParameter(baseActivity, "act");
        Intrinsics.checkNotNullParameter(id, "uid");
        Intrinsics.checkNotNullParameter(token, "tkn");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiHelper.INSTANCE.signInResponsiblePerson(id, token, mediaUrl, dutyStatusCallback);
    }
}
