/*
 * Home screen presenter; callbacks in this package reach the screen through its inherited view
 * field, which may be null.
 */
package app.home;

import app.base.BasePresenter;

public final class HomePresenter extends BasePresenter<HomeView> {}
