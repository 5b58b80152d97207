package app.attendance;

import app.base.BasePresenter;

/**
 * The presenter of a settings-style listing screen (ListingView); UploadResultListener hands it a
 * media upload's result.
 */
public final class AttendancePresenter extends BasePresenter<ListingView> {
}
