/*
 * Presenter whose attached ParentDetailsView is read by ParentDetailsCallback.
 */
package app.parentdetails;

import app.base.BasePresenter;

public final class ParentDetailsPresenter extends BasePresenter<ParentDetailsView> {
}
