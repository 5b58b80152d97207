/*
 * Presenter holding a StaffView; StaffResultCallback reads its view field.
 */
package app.injury;

import app.base.BasePresenter;

public final class StaffPresenter extends BasePresenter<StaffView> {
}
