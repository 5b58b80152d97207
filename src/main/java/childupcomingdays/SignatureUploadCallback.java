/*
 * Runs when a signature image upload finishes and sends the parent's sign-in for the reported day.
 * The uploaded media URL from the result bundle, the report's child, room and date, the comment
 * and the session's ids go into a JSON object that JsonNestedBuilder wraps. The answer goes to a
 * SignatureUpdateCallback built on the activity's presenter.
 */
package childupcomingdays;

import android.os.Bundle;

import app.api.ApiClientFactory;

import app.attendance.JsonNestedBuilder;
import app.upload.UploadResultReceiver;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;
import au.com.dortelio.ui.childupcomingdays.GalsaRoActivity;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import app.util.UserSession;

public final class SignatureUploadCallback implements UploadResultReceiver.ResultListener {

    public final GalsaRoActivity activity;
    public final ReportEntity report;
    public final String comment;

    public SignatureUploadCallback(GalsaRoActivity activity,
            ReportEntity report, String comment) {
        this.activity = activity;
        this.report = report;
        this.comment = comment;
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        // resultCode is not read; only a null bundle stops here, showing the media failure message
        // and hiding progress.
        if (data == null) {
            activity.showMessage(R.string.injury_report_media_fails);
            activity.hideProgress();
            return;
        }
        String signature = data.getString("intent_upload_service_media_url");
        // A bundle without the URL key still sends the request, with Signature as an empty string.
        if (signature == null) {
            signature = "";
        }
        BaseViewModelActivity baseActivity = activity;
        String childId = report.getChildId();
        // The child id, room id and date must be set on the report; checkNotNull throws otherwise,
        // after the upload has already happened.
        Intrinsics.checkNotNull(childId);
        String roomId = report.getRoomId();
        Intrinsics.checkNotNull(roomId);
        String attendanceDate = report.getAttendanceDate();
        Intrinsics.checkNotNull(attendanceDate);
        // The cast needs the activity's presenter to be an UpcomingDaysPresenter.
        UpcomingDaysPresenter presenter = (UpcomingDaysPresenter) baseActivity.getPresenter();
        SignatureUpdateCallback callback = new SignatureUpdateCallback(report, signature, presenter);
        JsonObject params = new JsonObject();
        params.addProperty("Token", UserSession.getToken());
        params.addProperty("ChildId", childId);
        params.addProperty("Comments", comment);
        params.addProperty("RoomId", roomId);
        params.addProperty("SignInParentId", UserSession.getUserId());
        params.addProperty("AttendanceDate", attendanceDate);
        params.addProperty("Signature", signature);
        JsonObject body = JsonNestedBuilder.nestJson(params, "SignInParent", UserSession.getUserName(), "attendance", params);
        new ApiClientFactory().service.signInParent(body).enqueue(callback);
    }
}
