/*
 * A presenter for DiaryView with no members of its own; DiaryUpdateCallback reads the view field
 * it inherits.
 */
package app.diary;

import app.base.BasePresenter;

public final class DiaryPresenter extends BasePresenter<DiaryView> {

}
