/*
 * Presenter whose attached CollageView is read by CollageCallback to deliver media.
 */
package app.collage;

import app.base.BasePresenter;

public final class CollagePresenter extends BasePresenter<CollageView> {
}
