/*
 * Presenter for a DiaryView; callbacks read its view field to deliver results.
 */
package app.curriculum;

import app.base.BasePresenter;

public final class DiaryPresenter extends BasePresenter<DiaryView> {
}
