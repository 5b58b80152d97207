/*
 * Handles the server reply to a non-attendance request started by
 * AttendancePresenter.recordNonAttendance. A reply counts as success only when the body's result
 * is "nonattendance_recorded". Anything else, including a null body or a network failure, shows
 * the failure message.
 */
package attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class NonAttendanceCallback extends ApiCallback<BaseEntity> {
    public final AttendancePresenter presenter;

    public NonAttendanceCallback(AttendancePresenter attendancePresenter) {
        this.presenter = attendancePresenter;
    }

    @Override // s2.ApiCallback
    public void onFailure(Call<BaseEntity> apiCall, Throwable throwable) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        super.onFailure(apiCall, throwable);
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
        }
        // On failure, loading is hidden and err_not_attendance_fails is shown, so the user sees
        // that nothing changed.
        AttendanceView attendanceView2 = (AttendanceView) this.presenter.view;
        if (attendanceView2 != null) {
            attendanceView2.showMessage(R.string.err_not_attendance_fails);
        }
    }

    @Override // s2.ApiCallback
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        // With no view attached there is nothing to update, so the reply is discarded without
        // hiding loading.
        if (attendanceView == null) {
            return;
        }
        BaseEntity baseEntity = apiResponse.body();
        int messageRes;
        if (baseEntity != null && Intrinsics.areEqual(baseEntity.getResult(), "nonattendance_recorded")) {
            messageRes = R.string.msg_not_attendance_success_staff;
        } else {
            messageRes = R.string.err_not_attendance_fails;
        }
        // onNonAttendanceRecorded runs after the message on both success and failure, so the view
        // cannot use it alone to tell the outcome.
        attendanceView.hideLoading();
        attendanceView.showMessage(messageRes);
        attendanceView.onNonAttendanceRecorded();
    }
}
