/*
 * Contract for a listing screen. Implementers receive a loading flag, messages, lists or single
 * entities of users, reports, settings and info, and the URL of an uploaded file, each through its
 * own method.
 */
package app.attendance;

import app.base.BaseView;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.InfoEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.List;

/**
 * Extends BaseView, so an implementer also has to satisfy that interface.
 */
public interface ListingView extends BaseView {
    void setLoading(boolean loading);

    void showAllUsers(List<UserEntity> users);

    void showEntities(List<? extends BaseEntity> entities);

    void showEntity(BaseEntity entity);

    void showInfo(InfoEntity entity);

    void showMessage(String msg);

    /**
     * The two strings are passed along with the reports as they are.
     */
    void showReports(List<ReportEntity> reports, String str, String str2);

    void showSettings(List<? extends SettingEntity> settings);

    void showUser(UserEntity user);

    void showUserDetail(UserEntity user);

    void showUsers(List<UserEntity> users);

    /** The URL of an uploaded file, null when the upload gave none. */
    void onMediaUploaded(String url);
}
