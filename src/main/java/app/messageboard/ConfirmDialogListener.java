/*
 * Shared dialog-button handler for four screens. Each constructor fixes the mode by target type: 0
 * for the message screen, 1 for the private note screen, 2 for AddWelreVanActivity and 3 for
 * upload. onClick casts the stored target back to that type. Every branch dismisses the dialog and
 * calls the screen's confirm action only when the flag given at construction is true, so a false
 * flag makes the button a plain dismiss.
 */
package app.messageboard;

import android.content.DialogInterface;

import au.com.dortelio.ui.messageboard.add.AddMessageActivity;
import au.com.dortelio.ui.privatenotes.add.AddPrivateNoteActivity;
import au.com.dortelio.ui.staffmeetings.add.AddWelreVanActivity;
import au.com.dortelio.ui.upload.UploadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final boolean flag;
    /**
     * Held as Object so one field can serve all four screen types. The mode must match the real
     * type, or the cast in onClick throws.
     */
    public final Object target;

    // mode selects which activity type the target is
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                boolean z = this.flag;
                AddMessageActivity this$0 = (AddMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Modes 0 to 2 skip the dismiss when the dialog is null and still go on to the
                // confirm step.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (z) {
                    this$0.onDialogConfirmed();
                    return;
                }
                return;
            case 1:
                boolean z2 = this.flag;
                AddPrivateNoteActivity this$02 = (AddPrivateNoteActivity) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (z2) {
                    this$02.onDialogConfirmed();
                    return;
                }
                return;
            case 2:
                boolean z3 = this.flag;
                AddWelreVanActivity this$03 = (AddWelreVanActivity) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (z3) {
                    this$03.onDialogConfirmed();
                    return;
                }
                return;
            default:
                boolean z4 = this.flag;
                UploadActivity this$04 = (UploadActivity) this.target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Unlike the other branches, a null dialog fails this check with an exception
                // rather than being skipped.
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                if (z4) {
                    // The upload screen's confirm action is a static method that takes the
                    // activity as its argument.
                    UploadActivity.onDialogConfirmed(this$04);
                    return;
                }
                return;
        }
    }

    /**
     * The overload picked by the target's type sets the mode, so callers never pass a mode number.
     */
    public ConfirmDialogListener(boolean z, AddMessageActivity addMessageActivity) {
        this.mode = 0;
        this.flag = z;
        this.target = addMessageActivity;
    }

    public ConfirmDialogListener(boolean z, AddPrivateNoteActivity addPrivateNoteActivity) {
        this.mode = 1;
        this.flag = z;
        this.target = addPrivateNoteActivity;
    }

    public ConfirmDialogListener(boolean z, AddWelreVanActivity addWelreVanActivity) {
        this.mode = 2;
        this.flag = z;
        this.target = addWelreVanActivity;
    }

    public ConfirmDialogListener(boolean z, UploadActivity uploadActivity) {
        this.mode = 3;
        this.flag = z;
        this.target = uploadActivity;
    }
}
