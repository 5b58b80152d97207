package app.nappy;

import app.base.BasePresenter;

/**
 * Empty; the sytalio callbacks read only the inherited view field.
 */
public final class SytalioChangePresenter extends BasePresenter<SytalioView> {
}
