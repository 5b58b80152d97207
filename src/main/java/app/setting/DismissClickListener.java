/*
 * Closes whichever dialog it is attached to and does nothing when the dialog is null; one shared
 * instance is available through INSTANCE.
 */
package app.setting;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int default_CODE = SettingFragment.DEFAULT_CODE;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    static {
        INSTANCE = new DismissClickListener();
    }
}
