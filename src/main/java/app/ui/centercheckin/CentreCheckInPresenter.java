/*
 * Presenter whose possibly null attached view the check-in callbacks update.
 */
package app.ui.centercheckin;

import app.base.BasePresenter;

public final class CentreCheckInPresenter extends BasePresenter<CentreCheckInView> {
}
