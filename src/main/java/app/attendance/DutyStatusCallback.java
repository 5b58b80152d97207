/*
 * Turns the duty-status reply into a boolean for the attendance callback and clears the progress
 * left on since sign-in. Any reply, even one with an empty body, hides progress and calls
 * onDutyChecked. A failed call hides progress but never reaches the callback.
 */
package app.attendance;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Final step of the responsible-person flow: reports duty status and clears progress.
 */
public final class DutyStatusCallback extends ApiCallback<BaseEntity> {

    public final BaseActivity activity;

    /**
     * Receives onDutyChecked only from onResponse.
     */
    public final AttendanceCallback callback;

    public DutyStatusCallback(BaseActivity activity, AttendanceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        activity.hideProgress();
        // True only when the result is "now_on_duty"; a null result gives false.
        callback.onDutyChecked(
                response.body() != null &&
                        response.body().getResult() != null &&
                        Intrinsics.areEqual(response.body().getResult(), "now_on_duty")
        );
    }
    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The base ApiCallback handles the error first, and only then is progress cleared.
        super.onFailure(call, t);
        activity.hideProgress();
    }
}
