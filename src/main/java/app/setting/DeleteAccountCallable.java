/*
 * Deletes one stored account row through the fragment's database when the callable is run, so the
 * delete happens on whichever thread invokes call.
 */
package app.setting;

import au.com.dortelio.dao.AppDatabase;
import au.com.dortelio.entity.DbAccountEntity;

import java.util.concurrent.Callable;

public final class DeleteAccountCallable implements Callable
{
    public final SettingFragment fragment;
    public final DbAccountEntity account;
    
    @Override
    public final Object call() {
        final SettingFragment fragment = this.fragment;
        final DbAccountEntity dbAccountEntity = this.account;
        final int default_CODE = SettingFragment.DEFAULT_CODE;
        final AppDatabase database = fragment.database;
        database.accountDao().delete(dbAccountEntity);
        // Returns 1 only as a non-null result: the outcome of the delete is not reported, and any
        // exception from the DAO propagates to the caller.
        return 1;
    }
    
    public DeleteAccountCallable(final SettingFragment fragment, final DbAccountEntity account) {
        super();
        this.fragment = fragment;
        this.account = account;
    }
}
