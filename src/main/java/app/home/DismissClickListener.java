/*
 * Dialog button listener that only closes the dialog it is attached to, with two shared instances
 * that differ in how they treat a null dialog.
 */
package app.home;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    public final int kind;

    public static final DismissClickListener DISMISS_NULL_SAFE = new DismissClickListener(0);
    public static final DismissClickListener DISMISS = new DismissClickListener(1);

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // Kind 0 (DISMISS_NULL_SAFE) skips a null dialog; any other kind, such as 1 for DISMISS,
        // calls dismiss directly and throws on null.
        switch (kind) {
            case 0: {
                int i1 = HomeFragment.defaultFlags;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            }
            default: {
                dialogInterface.dismiss();
                break;
            }
        }
    }

    public DismissClickListener(int kind)
    {
        this.kind = kind;
    }
}
