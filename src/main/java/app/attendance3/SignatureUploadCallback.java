package app.attendance3;

import android.os.Bundle;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.Objects;

import kn.z_2;

import app.util.ApiHelper;

import app.upload.UploadResultReceiver;

import yc.w_2;

/**
 * After the signature upload, signs the responsible person in with the id and token from the
 * sign-in reply, not from prefs.
 */
public final class SignatureUploadCallback implements UploadResultReceiver.ResultListener {

    public final z_2<UserEntity> response;

    public final AttendanceApi api;

    public final BaseActivity activity;

    public final AttendanceCallback callback;

    public SignatureUploadCallback(z_2<UserEntity> response, AttendanceApi api, BaseActivity activity, AttendanceCallback callback) {
        this.response = response;
        this.api = api;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        Object body = response.b;
        w_2.d(body);
        String id = ((UserEntity) body).getId();
        Object body2 = response.b;
        w_2.d(body2);
        String token = ((UserEntity) body2).getToken();
        // mediaUrl is null when no result data comes back, and it is passed on unchanged.
        String mediaUrl = resultData == null ? null : resultData.getString("intent_upload_service_media_url");
        AttendanceApi attendanceApi = api;
        BaseActivity baseActivity = activity;
        w_2.d(token);
        DutyStatusCallback dutyStatusCallback = new DutyStatusCallback(baseActivity, callback);
        Objects.requireNonNull(attendanceApi);
        w_2.f(baseActivity, "act");
        w_2.f(id, "uid");
        w_2.f(token, "tkn");
        w_2.f(callback, "callback");
        ApiHelper.INSTANCE.signInResponsiblePerson(id, token, mediaUrl, dutyStatusCallback);
    }
}
