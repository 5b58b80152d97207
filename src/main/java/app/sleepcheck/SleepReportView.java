/*
 * Screen contract: showUsers gets loaded children or null on failure; showMessage confirms a
 * recorded entry.
 */
package app.sleepcheck;

import au.com.dortelio.entity.UserEntity;

import java.util.List;

import app.base.BaseView;

public interface SleepReportView extends BaseView {
    void showUsers(List<UserEntity> users);

    void showMessage(String message);
}
