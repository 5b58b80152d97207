/*
 * Handles the server reply to AttendancePresenter.recordAttendance and turns it into a single
 * boolean for the view, then hides loading. A network failure only hides loading and never calls
 * onRecordResult.
 */
package attendance;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RecordAttendanceCallback extends ApiCallback<BaseEntity> {
    public final AttendancePresenter presenter;

    public RecordAttendanceCallback(AttendancePresenter attendancePresenter) {
        this.presenter = attendancePresenter;
    }

    @Override // s2.ApiCallback
    public void onFailure(Call<BaseEntity> apiCall, Throwable throwable) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        // Base ApiCallback handling runs before the loading indicator is hidden, and no result is
        // reported to the view.
        super.onFailure(apiCall, throwable);
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
        }
    }

    @Override // s2.ApiCallback
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            BaseEntity baseEntity = apiResponse.body();
            // For example, a body with result "recorded" gives onRecordResult(true), while result
            // "attendance_updated" or a null body gives false.
            attendanceView.onRecordResult(Intrinsics.areEqual(baseEntity == null ? null : baseEntity.getResult(), "recorded"));
        }
        AttendanceView attendanceView2 = (AttendanceView) this.presenter.view;
        if (attendanceView2 != null) {
            attendanceView2.hideLoading();
        }
    }
}
