/*
 * Presenter for a ReportView with no members of its own; the report and room callbacks read the
 * view field it inherits.
 */
package app.report;

import app.base.BasePresenter;

public final class ReportPresenter extends BasePresenter<ReportView> {
}
