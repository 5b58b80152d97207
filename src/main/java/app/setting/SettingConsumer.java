package app.setting;

import au.com.dortelio.entity.DbAccountEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Kind 0: the saved accounts, one row each. Kind 1: a failed save, shown as a message. */
public final class SettingConsumer implements Consumer<Object> {
    public final SettingFragment fragment;
    public final int kind;

    public SettingConsumer(SettingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        if (kind == 0) {
            for (Object account : (List<?>) o) fragment.addAccountView((DbAccountEntity) account);
        } else {
            fragment.showMessage(((Throwable) o).getMessage());
        }
    }
}
