package weeklytimesheets;

import app.base.BasePresenter;

/** Presenter of the weekly time sheets screen; the week list is built by its DispatchRunnable (kind 7). */
public final class WeeklyTimeSheetsPresenter extends BasePresenter<WeeklyTimeSheetsView> {
}
