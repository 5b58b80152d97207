/*
 * Typed presenter whose view field the excursion callbacks read and null-check.
 */
package app.excursion;

import app.base.BasePresenter;

public final class ExcursionPresenter extends BasePresenter<ExcursionView> {}
