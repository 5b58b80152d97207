package casualbooking;

import app.base.BasePresenter;

/**
 * Casual booking presenter
 */
public final class NorroTiaPresenter extends BasePresenter<NorroTiaView> {
}
