package attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import kn.b_2;
import kn.z_2;

import s2.ApiCallback;

import yc.w_2;

/**
 * Handles recording non-attendance. Only the result "nonattendance_recorded" counts as success.
 */
public final class NonAttendanceCallback extends ApiCallback<BaseEntity> {
    public final AttendancePresenter presenter;

    public NonAttendanceCallback(AttendancePresenter attendancePresenter) {
        this.presenter = attendancePresenter;
    }

    @Override // s2.ApiCallback
    public void onFailure(b_2<BaseEntity> apiCall, Throwable throwable) {
        w_2.f(apiCall, "call");
        w_2.f(throwable, "t");
        super.onFailure(apiCall, throwable);
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
        }
        AttendanceView attendanceView2 = (AttendanceView) this.presenter.view;
        if (attendanceView2 != null) {
            attendanceView2.showMessage(R.string.err_not_attendance_fails);
        }
    }

    @Override // s2.ApiCallback
    public void onResponse(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        // With no view attached, no message is shown and no callback runs.
        if (attendanceView == null) {
            return;
        }
        BaseEntity baseEntity = apiResponse.b;
        int messageRes;
        if (baseEntity != null && w_2.a(baseEntity.getResult(), "nonattendance_recorded")) {
            messageRes = R.string.msg_not_attendance_success_staff;
        } else {
            messageRes = R.string.err_not_attendance_fails;
        }
        attendanceView.hideLoading();
        attendanceView.showMessage(messageRes);
        // Runs after either message, so it also follows a rejected result. A network failure never
        // reaches it.
        attendanceView.onNonAttendanceRecorded();
    }
}
