package app.post;

import android.content.DialogInterface;

import yc.w_2;

/**
 * A shared instance, since it holds no state.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        w_2.f(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }
}
