/*
 * Dismisses the given AlertDialog when the view it listens to is clicked. The constructor stores
 * the dialog for every kind, and every branch of onClick dismisses it. Only kind 6 checks the
 * dialog for null first, so that is the only case where kind changes the behaviour.
 */
package app.attendance;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    /**
     * Selects the branch in onClick. Values other than 0 to 9 fall to the default branch, which
     * also dismisses.
     */
    public final int kind;

    public DismissDialogClickListener(AlertDialog dialog, int kind) {
        // All case labels fall through to the default block, so the final dialog field is assigned
        // whatever kind is passed, including negative or large values.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default: {
                this.dialog = dialog;
            }
            break;
        }
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
            }
            break;

            case 1: {
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
            }
            break;

            case 2: {
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
            }
            break;

            case 3: {
                AlertDialog bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
            }
            break;

            case 4: {
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
            }
            break;

            case 5: {
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
            }
            break;

            case 6: {
                AlertDialog alertDialog = this.dialog;
                // Kind 6 is the only kind that tolerates a null dialog. The other kinds call
                // dismiss directly.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
            break;

            case 7: {
                AlertDialog bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
            }
            break;

            case 8: {
                AlertDialog bottomSheetDialog = this.dialog;
                bottomSheetDialog.dismiss();
            }
            break;

            case 9:
                this.dialog.dismiss();
                break;

            // Handles kind 10 and any unlisted value the same way as the numbered cases.
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
