/*
 * The view contract for the diary screen: implementers receive loaded entries through showEntries
 * and update outcomes through showStaffCount, and setLoaded passes its arguments to showStaffCount
 * unchanged.
 */
package app.diary;

import androidx.annotation.NonNull;

import au.com.dortelio.entity.DiaryEntity;

import java.util.List;

import app.base.BaseView;

public interface DiaryView extends BaseView {
    void showEntries(
        @NonNull final List<DiaryEntity> diaryEntities);
    void showStaffCount(
        final boolean isCountChanged,
        final int position);

    /** The completion's error path (CallbackDispatcher kind 15) reports under this name. */
    default void setLoaded(final boolean isCountChanged, final int position) {
        showStaffCount(isCountChanged, position);
    }
}
