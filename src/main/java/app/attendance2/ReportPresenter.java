package app.attendance2;

import app.base.BasePresenter;

/**
 * Owns the ReportView that the push confirm dialog and ReportCallback update.
 */
public final class ReportPresenter extends BasePresenter<ReportView> {
}
