/*
 * Screen contract for receiving loaded diary entries, plus the base view calls.
 */
package app.curriculum;

import au.com.dortelio.entity.DiaryEntity;

import java.util.List;

import app.base.BaseView;

public interface DiaryView extends BaseView {
    void showEntries(List<DiaryEntity> entities);
}
