package casualbooking;

import app.base.BasePresenter;

/**
 * Casual booking presenter
 */
public final class CasualBookingPresenter extends BasePresenter<CasualBookingView> {
}
