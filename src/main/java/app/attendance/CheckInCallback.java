package app.attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the staff check-in reply. A body whose result is "logged" counts as success. Anything
 * else, including a null body or a network failure, is reported to the caller as a failure along
 * with an error toast.
 */
public final class CheckInCallback implements Callback<BaseEntity> {

    public final AttendanceCallback callback;
    public final int action;
    public final BaseActivity activity;

    public CheckInCallback(AttendanceCallback callback, int action, BaseActivity activity) {
        this.callback = callback;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        callback.onFailure(action);
        activity.showToast(R.string.err_attendance_staff_check_in_fails);
        activity.hideProgress();
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.body() != null &&
                Intrinsics.areEqual(((BaseEntity) response.body()).getResult(), "logged")) {
            // Success passes only the action id, with no data, and then shows the server's
            // message.
            callback.onSuccess(action, null);
            activity.showMessage(((BaseEntity) response.body()).getMessage());
        } else {
            callback.onFailure(action);
            activity.showToast(R.string.err_attendance_staff_check_in_fails);
        }
        // Runs after both branches, so the progress shown by staffCheckIn is hidden after every
        // reply.
        activity.hideProgress();
    }
}
