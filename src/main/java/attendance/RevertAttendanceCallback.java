package attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import kn.b_2;
import kn.z_2;

import s2.ApiCallback;

import yc.w_2;

/**
 * Handles reverting an attendance change. Only the result "attendance_reverted" counts as success,
 * and a missing body counts as failure.
 */
public final class RevertAttendanceCallback extends ApiCallback<BaseEntity> {
    public final AttendancePresenter presenter;

    public RevertAttendanceCallback(AttendancePresenter attendancePresenter) {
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
        if (attendanceView != null) {
            // Loading is hidden before any message is shown.
            attendanceView.hideLoading();
            BaseEntity baseEntity = apiResponse.b;
            if (w_2.a(baseEntity == null ? null : baseEntity.getResult(), "attendance_reverted")) {
                attendanceView.showMessage(R.string.msg_revert_change_attendance_success_admin);
                attendanceView.onRevertSuccess();
                // Returning here keeps the failure message from following the success message.
                return;
            }
            attendanceView.showMessage(R.string.err_revert_change_attendance_fails);
        }
    }
}
