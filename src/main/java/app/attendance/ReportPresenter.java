/*
 * Holds the report screen that ReportCallback tells of a save's outcome.
 */
package app.attendance;

import app.base.BasePresenter;

public final class ReportPresenter extends BasePresenter<ReportView> {
}
