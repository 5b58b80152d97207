package galsaro;

import api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import kn.b_2;
import kn.z_2;

import kotlin.jvm.internal.Intrinsics;

import mvp.BaseView;

public final class AttendanceCallback extends ApiCallback<BaseEntity> {

    public final GalsaRoPresenter presenter;

    public AttendanceCallback(GalsaRoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int messageId;
        BaseView baseView;
        // A null body counts as failure; "not_recorded" selects the already-recorded message, and
        // any other result counts as success.
        if (response.b == null) {
            messageId = R.string.err_not_attendance_fails;
        } else {
            Intrinsics.checkNotNull(response.b);
            if (Intrinsics.areEqual(response.b.getResult(), "not_recorded")) {
                messageId = R.string.err_not_attendance_already;
            } else {
                messageId = R.string.msg_not_attendance_success;
            }
        }
        // The view is read again before each call because it may be null; progress is hidden
        // before the message appears.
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
