package app.ui.formdetails;

import app.base.BasePresenter;

/**
 * Presenter whose attached view, when not null, FormDetailsCallback updates.
 */
public final class FormDetailsPresenter extends BasePresenter<FormDetailsView> {
}
