package app.attendance3;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import kn.z_2;
import kn.b_2;
import kn.d_2;

import yc.w_2;

/**
 * Handles the staff check-in reply; every path hides progress.
 */
public final class CheckInCallback implements d_2<BaseEntity> {

    public final AttendanceCallback callback;
    public final int action;
    public final BaseActivity activity;

    public CheckInCallback(AttendanceCallback callback, int action, BaseActivity activity) {
        this.callback = callback;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void a(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        callback.onFailure(action);
        activity.showToast(R.string.err_attendance_staff_check_in_fails);
        activity.hideProgress();
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        // Only a result of "logged" counts. An empty reply or any other result is a failure.
        if (response.b != null &&
                w_2.a(((BaseEntity) response.b).getResult(), "logged")) {
            // No user entity comes back here, so onSuccess gets null.
            callback.onSuccess(action, null);
            activity.showMessage(((BaseEntity) response.b).getMessage());
        } else {
            callback.onFailure(action);
            activity.showToast(R.string.err_attendance_staff_check_in_fails);
        }
        activity.hideProgress();
    }
}
