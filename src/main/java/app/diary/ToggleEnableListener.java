/*
 * Ties a checkable button to a dialog's confirm button: each change in checked state enables the
 * confirm button when checked and disables it when cleared.
 */
package app.diary;

import android.view.View;
import android.widget.CompoundButton;

import app.service.ResourceIds;

import au.com.dortelio.ui.view.CustomClickTextView;

public final class ToggleEnableListener implements
    CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final android.view.View view;

    public ToggleEnableListener(final View view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton,
        final boolean enable) {
        // Mode 0 targets the diary completion dialog's submit button, and any other mode targets
        // the attendance dialog's OK button. view must be the dialog root that holds that id, and
        // the button is looked up again on every change.
        switch(this.mode) {
            case 0:
            {
                ((CustomClickTextView) this.view.
                    findViewById(
                        ResourceIds.dialog_diary_complete_btn_submit))
                    .setEnabled(enable);
                break;
            }
            default:
            {
                ((CustomClickTextView) this.view
                    .findViewById(
                        ResourceIds.dialog_attendance_btn_ok))
                    .setEnabled(enable);
                break;
            }
        }
    }
}
