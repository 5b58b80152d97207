/*
 * Handles the PIN sign-in reply, where a body whose result is "logged_in" means success. For the
 * two responsible-person actions, the signature bitmap is then uploaded through ApiHelper, and
 * SignatureUploadCallback continues with the sign-in response. For other actions the caller is
 * told at once.
 */
package app.attendance;

import android.graphics.Bitmap;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiHelper;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SignInCallback extends ApiCallback<UserEntity> {

    public final BaseActivity activity;
    public final AttendanceCallback callback;
    public final int action;
    public final Bitmap signature;
    public final AttendanceApi api;

    public SignInCallback(BaseActivity activity, AttendanceCallback callback, int action, Bitmap signature, AttendanceApi api) {
        this.activity = activity;
        this.callback = callback;
        this.action = action;
        this.signature = signature;
        this.api = api;
    }

    @Override
    public void onFailure(Call<UserEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // ApiCallback's own failure handling runs first and then progress is hidden; this method
        // does not call the caller's callback.
        super.onFailure(call, t);
        activity.hideProgress();
    }

    @Override
    public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.body() != null &&
                Intrinsics.areEqual(((UserEntity) response.body()).getResult(), "logged_in")) {
            // Progress is left on here, and DutyStatusCallback clears it at the end of the upload
            // chain (SignatureUploadCallback, when the upload fails).
            if (action == R.string.responsible_person || action == R.string.sign_in_as_rp) {
                ApiHelper.INSTANCE.uploadImage(
                        activity,
                        signature,
                        new SignatureUploadCallback(response, api, activity, callback)
                );
            } else {
                activity.hideProgress();
                // Success is reported under staff_enter_pin, whatever the action was, together
                // with the user entity from the body.
                callback.onSuccess(R.string.staff_enter_pin, response.body());
            }
        } else {
            // A null body or any other result counts as a failure and is reported under the
            // original action.
            activity.hideProgress();
            callback.onFailure(action);
        }
    }
}
