/*
 * Callbacks the settings screen implements to receive account login results and display an
 * account.
 */
package app.setting;

import au.com.dortelio.entity.UserEntity;

import app.base.BaseView;

public interface SettingsView extends BaseView {
    void onAccountResult(boolean success, String message, String token);

    void showAccount(final UserEntity currentUser, final boolean clearInput);
}
