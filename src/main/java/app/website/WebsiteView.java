/*
 * Screen contract; showWebsites gets the list from the response body.
 */
package app.website;

import au.com.dortelio.entity.SettingEntity;

import java.util.List;

import app.base.BaseView;

public interface WebsiteView extends BaseView {
    void showWebsites(List<? extends SettingEntity> settings);
}
