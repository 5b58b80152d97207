/*
 * Contract for the diary screen, which receives the entries to display.
 */
package app.diarylist;

import au.com.dortelio.entity.DiaryEntity;

import java.util.List;

import app.base.BaseView;

public interface DiaryView extends BaseView {
    void showDiaryEntries(List<DiaryEntity> list);
}
