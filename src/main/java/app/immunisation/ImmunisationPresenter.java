/*
 * Presenter typed to ImmunisationView; it adds no members of its own.
 */
package app.immunisation;

import app.base.BasePresenter;

public final class ImmunisationPresenter extends BasePresenter<ImmunisationView> {
}
