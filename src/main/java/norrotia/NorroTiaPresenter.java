package norrotia;

import mvp.BasePresenter;

/**
 * Casual booking presenter
 */
public final class NorroTiaPresenter extends BasePresenter<NorroTiaView> {
}
