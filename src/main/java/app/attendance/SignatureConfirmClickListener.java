/*
 * Handles OK in the signature dialog. It requires a drawn signature first and then a PIN that
 * passes DialogHelper's check. Only then does it dismiss the dialog and sign in with the PIN and
 * the signature bitmap through the owner's AttendanceApi.
 */
package app.attendance;

import android.app.AlertDialog;
import android.view.View;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.SignatureView;

import app.service.ResourceIds;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureConfirmClickListener implements View.OnClickListener {
    public final View view;
    public final BaseActivity activity;
    public final AlertDialog dialog;
    public final AttendanceDialogs owner;
    public final int action;
    public final AttendanceCallback callback;

    public SignatureConfirmClickListener(View view, BaseActivity activity, AlertDialog dialog, AttendanceDialogs owner,
                                  int action, AttendanceCallback callback) {
        this.view = view;
        this.activity = activity;
        this.dialog = dialog;
        this.owner = owner;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "$act");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // An empty pad stops here with a toast before the PIN is checked, and the dialog stays
        // open.
        if (((SignatureView) this.view.findViewById(ResourceIds.centre_check_in_sv)).isEmpty()) {
            activity.showToast(R.string.must_sign_signature);
        } else {
            // An invalid PIN leaves the dialog open, and nothing here clears the signature.
            if (DialogHelper.INSTANCE.isValid((CustomEditText) this.view.findViewById(ResourceIds.dialog_attendance_pin_edt))) {
                String pin = String.valueOf(((CustomEditText) this.view.findViewById(ResourceIds.dialog_attendance_pin_edt)).getText());
                // The dialog closes before the request starts, so a failed sign-in does not reopen
                // it; the bitmap read here is uploaded only after a responsible-person sign-in
                // succeeds.
                dialog.dismiss();
                owner.api.signInWithPin(activity, pin, action, ((SignatureView) this.view.findViewById(ResourceIds.centre_check_in_sv)).getSignaturePad().getSignatureBitmap(), callback);
            }
        }
    }
}
