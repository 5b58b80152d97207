package app.ui;

import android.view.View;

import app.setting.DismissClickListener;
import app.setting.RemoveAccountClickListener;
import app.setting.SettingFragment;
import app.util.DialogHelper;

import au.com.dortelio.entity.DbAccountEntity;
import au.com.dortelio.littletikes.R;

/** A saved account's remove icon: asks first, then RemoveAccountClickListener drops its row and record. */
public final class ActionClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final View row;
    public final DbAccountEntity account;

    public ActionClickListener(SettingFragment fragment, View row, DbAccountEntity account) {
        this.fragment = fragment;
        this.row = row;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showConfirmDialog(fragment.getBaseActivity(), fragment.getString(R.string.remove_account),
                fragment.getString(R.string.remove_account_confirm, account.getEmail()), fragment.getString(R.string.ok),
                fragment.getString(R.string.cancel), new RemoveAccountClickListener(fragment, row, account.getId()),
                DismissClickListener.INSTANCE, true);
    }
}
