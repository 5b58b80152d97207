/*
 * A shared dialog button listener that only closes the dialog it was clicked in. It holds no
 * state, so the single INSTANCE can serve any number of dialogs.
 */
package app.message;

import android.content.DialogInterface;

import au.com.dortelio.ui.view.messageview.MessageView;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int dismissResult = MessageView.DISMISS_RESULT;
        dialogInterface.dismiss();
    }
}
