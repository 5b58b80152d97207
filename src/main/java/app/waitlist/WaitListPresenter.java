/*
 * Presenter whose view field WaitListCallback reads and updates.
 */
package app.waitlist;

import app.base.BasePresenter;

public final class WaitListPresenter extends BasePresenter<WaitListView> {
}
