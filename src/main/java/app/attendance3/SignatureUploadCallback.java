package app.attendance3;

import android.os.Bundle;

import au.com.dortelio.entity.UserEntity;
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
        Object body = response.body();
        Intrinsics.checkNotNull(body);
        String id = ((UserEntity) body).getId();
        Object body2 = response.body();
        Intrinsics.checkNotNull(body2);
        String token = ((UserEntity) body2).getToken();
        // mediaUrl is null when no result data comes back, and it is passed on unchanged.
        String mediaUrl = resultData == null ? null : resultData.getString("intent_upload_service_media_url");
        AttendanceApi attendanceApi = api;
        BaseActivity baseActivity = activity;
        Intrinsics.checkNotNull(token);
        DutyStatusCallback dutyStatusCallback = new DutyStatusCallback(baseActivity, callback);
        Objects.requireNonNull(attendanceApi);
        Intrinsics.checkNotNullParameter(baseActivity, "act");
        Intrinsics.checkNotNullParameter(id, "uid");
        Intrinsics.checkNotNullParameter(token, "tkn");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiHelper.INSTANCE.signInResponsiblePerson(id, token, mediaUrl, dutyStatusCallback);
    }
}
