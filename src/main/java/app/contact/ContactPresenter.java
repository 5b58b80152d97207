/*
 * Presenter for the contact screen; it adds nothing to BasePresenter.
 */
package app.contact;

import app.base.BasePresenter;

public final class ContactPresenter extends BasePresenter<ContactView> {
}
