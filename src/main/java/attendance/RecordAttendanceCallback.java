package attendance;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import s2.ApiCallback;

import yc.w_2;

/**
 * Reports whether recording succeeded. Success means the result "recorded", and a missing body
 * counts as failure.
 */
public final class RecordAttendanceCallback extends ApiCallback<BaseEntity> {
    public final AttendancePresenter presenter;

    public RecordAttendanceCallback(AttendancePresenter attendancePresenter) {
        this.presenter = attendancePresenter;
    }

    @Override // s2.ApiCallback
    public void onFailure(b_2<BaseEntity> apiCall, Throwable throwable) {
        w_2.f(apiCall, "call");
        w_2.f(throwable, "t");
        // A failed call only hides loading. It shows no message and does not call onRecordResult.
        super.onFailure(apiCall, throwable);
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
        }
    }

    @Override // s2.ApiCallback
    public void onResponse(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            BaseEntity baseEntity = apiResponse.b;
            attendanceView.onRecordResult(w_2.a(baseEntity == null ? null : baseEntity.getResult(), "recorded"));
        }
        AttendanceView attendanceView2 = (AttendanceView) this.presenter.view;
        if (attendanceView2 != null) {
            attendanceView2.hideLoading();
        }
    }
}
