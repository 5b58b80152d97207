package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.checklist.ChecklistFragment;
import app.service.ResourceIds;

/**
 * The OK button of the checklist's cannot-complete dialog: saves the checklist with the reason
 * typed in the dialog, then closes it. (Other constructors of this listener come with the click
 * dispatchers.)
 */
public final class ActionClickListener implements View.OnClickListener {
    public final View dialogView;
    public final AlertDialog dialog;
    public final ChecklistFragment fragment;

    public ActionClickListener(View dialogView, AlertDialog dialog, ChecklistFragment fragment) {
        this.dialogView = dialogView;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String reason = ((EditText) dialogView.findViewById(ResourceIds.dialog_child_note_edt)).getText().toString();
        dialog.dismiss();
        fragment.uploadMedia(false, reason);
    }
}
