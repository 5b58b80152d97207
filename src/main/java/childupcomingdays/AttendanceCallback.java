/*
 * Turns the server's answer to an attendance request into one of three messages for the upcoming
 * days view. A missing body gives the failure message, a result of "not_recorded" gives the
 * already-recorded message, and any other result, null included, gives the success message. The
 * progress indicator is hidden first and the message shown after, each only while the presenter
 * still has a view.
 */
package childupcomingdays;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseView;

public final class AttendanceCallback extends ApiCallback<BaseEntity> {

    public final UpcomingDaysPresenter presenter;

    public AttendanceCallback(UpcomingDaysPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int messageId;
        BaseView baseView;
        if (response.body() == null) {
            messageId = R.string.err_not_attendance_fails;
        } else {
            Intrinsics.checkNotNull(response.body());
            if (Intrinsics.areEqual(response.body().getResult(), "not_recorded")) {
                messageId = R.string.err_not_attendance_already;
            } else {
                messageId = R.string.msg_not_attendance_success;
            }
        }
        // The view is read again before each call, so if the presenter has no view nothing is
        // shown and nothing throws.
        baseView = presenter.view;
        if (baseView != null) {
            baseView.hideProgress();
        }
        baseView = presenter.view;
        if (baseView != null) {
            baseView.showMessage(messageId);
        }
    }
}
