/*
 * A single shared listener that dismisses the dialog on any button, ignoring which one was
 * pressed.
 */
package app.staffmeeting;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener{
    public final static DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
