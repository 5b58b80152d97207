package app.attendance3;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import kn.b_2;
import kn.z_2;

import app.api.ApiCallback;

import yc.w_2;

/**
 * Final step of the responsible-person flow: reports duty status and clears progress.
 */
public final class DutyStatusCallback extends ApiCallback<BaseEntity> {

    public final BaseActivity activity;

    public final AttendanceCallback callback;

    public DutyStatusCallback(BaseActivity activity, AttendanceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        activity.hideProgress();
        // True only when the result is "now_on_duty"; a null result gives false.
        callback.onDutyChecked(
                response.b.getResult() != null &&
                        w_2.a(response.b.getResult(), "now_on_duty")
        );
    }
    @Override
    public void a(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        super.a(call, t);
        activity.hideProgress();
    }
}
