package app.setting;

import au.com.dortelio.entity.DbAccountEntity;

import java.util.concurrent.Callable;

/** Removes the saved account with this id (it is removed from the list, or it becomes the session). */
public final class LoadAccountCallable implements Callable<Object> {
    public final SettingFragment fragment;
    public final String userId;

    public LoadAccountCallable(SettingFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public Object call() {
        return new DeleteAccountCallable(fragment, new DbAccountEntity(userId, null, null, null, null)).call();
    }
}
