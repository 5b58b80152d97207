/*
 * Receives the upload service's result for a new signature image and, on success, records that
 * signature against an existing attendance. The dialog, activity and ids are fixed at
 * construction. onResult builds {"attendance":{Token,Id,ChildId,Signature}}, posts it through
 * signInParent and reports the outcome as a message on the activity.
 */
package app.attendance;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.upload.UploadResultReceiver;
import app.util.UserSession;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The kiosk's update-signature dialog, after the upload: the new signature's URL is sent as the
 * signature of the attendance (id) of the child, and the dialog closes.
 */
public final class AttendanceSignatureCallback implements UploadResultReceiver.ResultListener {
    public final Bitmap bitmap;
    public final AlertDialog dialog;
    public final AttendanceModeActivity activity;
    public final String attendanceId;
    public final String childId;

    public AttendanceSignatureCallback(Bitmap bitmap, AlertDialog dialog, AttendanceModeActivity activity, String attendanceId, String childId) {
        this.bitmap = bitmap;
        this.dialog = dialog;
        this.activity = activity;
        this.attendanceId = attendanceId;
        this.childId = childId;
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        // The bitmap is recycled first, on every outcome, so it must not be drawn again after the
        // upload finishes. resultCode is not read.
        bitmap.recycle();
        if (data == null || !data.getBoolean("intent_upload_service_success")) {
            activity.showMessage(R.string.injury_report_media_fails);
            return;
        }
        // On a failed upload the dialog stays open; it closes only once the upload has a URL.
        dialog.dismiss();
        JsonObject attendance = new JsonObject();
        // The token comes from the current session, not from the upload result.
        attendance.addProperty("Token", UserSession.getToken());
        attendance.addProperty("Id", attendanceId);
        attendance.addProperty("ChildId", childId);
        attendance.addProperty("Signature", data.getString("intent_upload_service_media_url"));
        JsonObject body = new JsonObject();
        body.add("attendance", attendance);
        activity.showLoading();
        new ApiClientFactory().service.signInParent(body).enqueue(new ApiCallback<BaseEntity>() {
            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                super.onFailure(call, t);
                activity.hideLoading();
                activity.showMessage(R.string.err_not_attendance_fails);
            }

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                activity.hideLoading();
                // Retrofit gives a null body for a non-2xx status, so an error status shows the
                // failure message too.
                activity.showMessage(response.body() != null ? R.string.msg_not_attendance_success : R.string.err_not_attendance_fails);
            }
        });
    }
}
