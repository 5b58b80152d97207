package app.calvotor;

import mvp.BasePresenter;

/**
 * Adds nothing to BasePresenter. SleepReportCallback reads its view field.
 */
public final class SleepReportPresenter extends BasePresenter<SleepReportView> {
}
