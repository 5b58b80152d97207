package staffsheets;

import app.base.BasePresenter;

/** Presenter of the staff time sheets screen; the day list is built by its DispatchRunnable (kind 11). */
public final class StaffTimeSheetsPresenter extends BasePresenter<StaffTimeSheetsView> {
}
