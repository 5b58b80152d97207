package app.setting;

import au.com.dortelio.entity.DbAccountEntity;

import io.reactivex.functions.Consumer;

/** After a save: an added account gets its row; the account switched away from needs none here. */
public final class SaveAccountConsumer implements Consumer<Object> {
    public final boolean added;
    public final SettingFragment fragment;
    public final DbAccountEntity account;

    public SaveAccountConsumer(boolean added, SettingFragment fragment, DbAccountEntity account) {
        this.added = added;
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void accept(Object saved) {
        if (added) fragment.addAccountView(account);
    }
}
