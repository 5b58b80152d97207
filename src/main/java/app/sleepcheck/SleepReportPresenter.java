/*
 * Presenter with no members of its own; callbacks read its attached view.
 */
package app.sleepcheck;

import app.base.BasePresenter;

public final class SleepReportPresenter extends BasePresenter<SleepReportView> {
}
