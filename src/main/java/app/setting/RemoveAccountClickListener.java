/*
 * Runs when removal of an account is confirmed. It takes the account's row out of the on-screen
 * accounts list, then asks the fragment to load the account for the stored user id, and finally
 * closes the dialog if one was passed.
 */
package app.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import app.service.ResourceIds;

public final class RemoveAccountClickListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;
    public final View rowView;
    public final String userId;

    @Override
    public final void onClick(final DialogInterface dialog, final int n) {
        final SettingFragment fragment = this.fragment;
        final View view = this.rowView;
        final String userId = this.userId;
        final int default_CODE = SettingFragment.DEFAULT_CODE;
        ((LinearLayout)fragment.findViewById(ResourceIds.setting_ll_accounts)).removeView(view);
        fragment.loadAccount(userId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public RemoveAccountClickListener(final SettingFragment fragment, final View rowView, final String userId) {
        super();
        this.fragment = fragment;
        this.rowView = rowView;
        this.userId = userId;
    }
}
