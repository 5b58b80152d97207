package app.setting;

import au.com.dortelio.entity.DbAccountEntity;

import java.util.concurrent.Callable;

/** Saves one account to the database (replacing the one with its id). */
public final class SaveAccountCallable implements Callable<Object> {
    public final SettingFragment fragment;
    public final DbAccountEntity account;

    public SaveAccountCallable(SettingFragment fragment, DbAccountEntity account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public Object call() {
        fragment.database.accountDao().insert(account);
        return account;
    }
}
