/*
 * Screen contract; showUser gets null when no user is available.
 */
package app.parentdetails;

import au.com.dortelio.entity.UserEntity;

import app.base.BaseView;

public interface ParentDetailsView extends BaseView {
    void showUser(UserEntity user);
}
