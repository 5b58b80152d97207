package app.diary;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import oc.p_2;

import xa.a0_2;
import xa.a1_2;
import xa.n0_2;

import app.base.BaseView;
import io.reactivex.functions.Consumer;

/**
 * owner is a DiaryPresenter or an n0_2, depending on the constructor. c casts to n0_2 and a casts
 * to DiaryPresenter, so each must run only on an instance built with the matching owner.
 */
public final class DiaryUpdateCallback implements Consumer,
    p_2.a_2 {
    public final Object owner;
    public final int position;

    public DiaryUpdateCallback(final DiaryPresenter diaryPresenter,
        final int position) {
        this.owner = diaryPresenter;
        this.position = position;
    }

    public DiaryUpdateCallback(final n0_2 timelineItem,
        final int position) {
        this.owner = timelineItem;
        this.position = position;
    }

    @Override
    public void c(final java.lang.Object value) {
        final n0_2 timelineItem = (n0_2) this.owner;
        final int position = this.position;
        final a1_2.c_2 callback = (a1_2.c_2) value;
        final int TYPE_HEADER = a0_2.H;
        callback.s(timelineItem, position);
    }

    @Override
    public void accept(final java.lang.Object value) {
         final DiaryPresenter diaryPresenter = (DiaryPresenter) this.owner;
         final int position = this.position;
        final BaseEntity baseEntity = (BaseEntity) value;
        final BaseView baseView = (BaseView) diaryPresenter.view;
        // The view may be null, so both calls are guarded.
        if(baseView != null) {
            baseView.hideLoading();
        }
        DiaryView diaryView = (DiaryView) diaryPresenter.view;

        if(diaryView != null) {
            // isCountChanged is true only when the result equals "staffdiary_updated" exactly. A
            // null result gives false.
            diaryView.showStaffCount(
                Objects.equals(baseEntity.getResult(),
                "staffdiary_updated"), position);
        }
    }

}
