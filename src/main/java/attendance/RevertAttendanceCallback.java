/*
 * Handles the server reply to AttendancePresenter.revertAttendance. Whenever a view is attached,
 * the loading indicator is hidden first. Only a result of "attendance_reverted" shows the success
 * message and calls onRevertSuccess. Any other result, a null body or a network failure shows a
 * failure message.
 */
package attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RevertAttendanceCallback extends ApiCallback<BaseEntity> {
    public final AttendancePresenter presenter;

    public RevertAttendanceCallback(AttendancePresenter attendancePresenter) {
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
        AttendanceView attendanceView2 = (AttendanceView) this.presenter.view;
        if (attendanceView2 != null) {
            // A network failure shows the non-attendance failure text, while a rejected reply
            // shows the revert failure text.
            attendanceView2.showMessage(R.string.err_not_attendance_fails);
        }
    }

    @Override // s2.ApiCallback
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        AttendanceView attendanceView = (AttendanceView) this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
            BaseEntity baseEntity = apiResponse.body();
            // A null body compares as null and falls through to the failure message, skipping
            // onRevertSuccess.
            if (Intrinsics.areEqual(baseEntity == null ? null : baseEntity.getResult(), "attendance_reverted")) {
                attendanceView.showMessage(R.string.msg_revert_change_attendance_success_admin);
                attendanceView.onRevertSuccess();
                // Returning here stops the failure message below from following the success
                // message.
                return;
            }
            attendanceView.showMessage(R.string.err_revert_change_attendance_fails);
        }
    }
}
