/*
 * Dismisses the dialog it was built with when clicked; every type value, including unknown ones,
 * takes the same dismiss path.
 */
package app.childdetail;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Dialog dialog = this.dialog;
                // The dialog must be non-null; a null dialog fails this check before dismiss is
                // called.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 1: {
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                dialog2.dismiss();
                return;
            }
            default:
            case 2:
            case 3: {
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                dialog2.dismiss();
                return;
            }
        }
    }

    /**
     * ChildDetailClickListener builds one with type 0 for the OK button of its contact dialog.
     */
    public DismissDialogListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    public final int type;

    public final Dialog dialog;
}
