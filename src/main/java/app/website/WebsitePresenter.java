/*
 * Presenter whose attached WebsiteView is read by WebsiteCallback to show results.
 */
package app.website;

import app.base.BasePresenter;

public final class WebsitePresenter extends BasePresenter<WebsiteView> {
}
