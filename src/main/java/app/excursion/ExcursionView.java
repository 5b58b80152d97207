/*
 * Screen contract that the excursion callbacks call to show a diary or a signing state.
 */
package app.excursion;

import au.com.dortelio.entity.DiaryEntity;

import app.base.BaseView;

public interface ExcursionView extends BaseView {
    void showDiary(DiaryEntity diaryEntity);

    void showSignedState(boolean z, String str);
}
