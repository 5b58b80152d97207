package galsaro;

import app.base.BasePresenter;

/**
 * Holds the view the callbacks report to; callbacks treat it as possibly null.
 */
public final class GalsaRoPresenter extends BasePresenter<GalsaRoView> {}
