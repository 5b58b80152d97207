/*
 * Serves as an RxJava predicate, list consumer and result-or-error consumer for a single
 * StaffDiaryFragment. test splits entries between the task and diary screens by their type, the
 * one-argument accept reports a list's size to the hosting activity, and the two-argument accept
 * turns a loaded list or a failure into calls on the fragment.
 */
package app.diary;

import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;

public final class DiaryCallbacks implements Predicate,
    BiConsumer, Consumer {
    public final int mode;
    public final StaffDiaryFragment fragment;

    public DiaryCallbacks(final StaffDiaryFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * The type is lowercased with Locale.US before comparing, so "Task" and "TASK" both count as
     * tasks. The task screen keeps only those entries, and the other screen keeps the rest,
     * including any whose type is null.
     */
    @Override
    public boolean test(final Object value) {
        final StaffDiaryFragment staffDiaryFragment = this.fragment;
        final DiaryEntity diaryEntity = (DiaryEntity) value;
        final int DEFAULT_CODE = StaffDiaryFragment.DEFAULT_CODE;
        if(staffDiaryFragment.isTaskScreen()) {
            return Objects.equals(
            diaryEntity.getType() != null ? diaryEntity.getType().toLowerCase(Locale.US) : null,
            "task");
        }
        return !Objects.equals(
            diaryEntity.getType()
            != null ? diaryEntity.getType().toLowerCase(Locale.US) : null,
            "task");
    }

    @Override
    public void accept(final java.lang.Object value) {
        final StaffDiaryFragment staffDiaryFragment = this.fragment;
        final List list = (List) value;
        final int DEFAULT_CODE = StaffDiaryFragment.DEFAULT_CODE;
        ((StaffDiaryActivity) staffDiaryFragment.requireActivity()).showStaffCount(
            true, list.size());
    }

    @Override
    public void accept(final Object value, final Object throwable) {
        // An error or a null result goes to showError and nothing else runs. Mode 1 also stores
        // the list with setDiaryList before setupAdapter, while every other mode only rebuilds the
        // adapter.
        if(throwable != null || value == null) {
            fragment.showError();
            return;
        }
        switch(this.mode) {
            case 1:
            {
                final StaffDiaryFragment staffDiaryFragment = this.fragment;
                final List list = (List) value;
                final int DEFAULT_CODE = StaffDiaryFragment.DEFAULT_CODE;
                staffDiaryFragment.setDiaryList(list);
                staffDiaryFragment.setupAdapter(list);
                break;
            }
            default:
            {
                final StaffDiaryFragment staffDiaryFragment = this.fragment;
                final List list = (List) value;
                final int DEFAULT_CODE = StaffDiaryFragment.DEFAULT_CODE;
                staffDiaryFragment.setupAdapter(list);
                break;
            }
        }
    }
}
