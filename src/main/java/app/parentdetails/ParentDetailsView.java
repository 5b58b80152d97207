package app.parentdetails;

import au.com.dortelio.entity.UserEntity;

import v2.BaseView;

public interface ParentDetailsView extends BaseView {
    /**
     * user is null when the lookup returns no users or fails.
     */
    void showUser(UserEntity user);
}
