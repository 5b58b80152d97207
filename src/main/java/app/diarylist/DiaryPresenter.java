/*
 * Adds nothing to BasePresenter, and DiaryCallback reads only its inherited view field.
 */
package app.diarylist;

import app.base.BasePresenter;

public final class DiaryPresenter extends BasePresenter<DiaryView> {
}
