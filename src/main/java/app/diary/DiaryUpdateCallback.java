/*
 * Works in one of two roles, fixed by the constructor used. Built with a presenter, it is an
 * RxJava consumer of an update result; built with a media item, it is an event that notifies a
 * player listener. Each method casts owner to its own role's type, so calling the other role's
 * method throws ClassCastException.
 */
package app.diary;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import app.base.BaseView;
import io.reactivex.functions.Consumer;

public final class DiaryUpdateCallback implements Consumer,
    ListenerSet.Event {
    public final Object owner;
    public final int position;

    public DiaryUpdateCallback(final DiaryPresenter diaryPresenter,
        final int position) {
        this.owner = diaryPresenter;
        this.position = position;
    }

    public DiaryUpdateCallback(final MediaItem timelineItem,
        final int position) {
        this.owner = timelineItem;
        this.position = position;
    }

    @Override
    public void invoke(final java.lang.Object value) {
        // Forwards the stored media item and int to onMediaItemTransition, where that int is taken
        // as the transition reason.
        final MediaItem timelineItem = (MediaItem) this.owner;
        final int position = this.position;
        final Player.EventListener callback = (Player.EventListener) value;
        callback.onMediaItemTransition(timelineItem, position);
    }

    @Override
    public void accept(final java.lang.Object value) {
         // Loading is hidden first, and then the view learns whether the result equals
         // "staffdiary_updated", together with the stored position. Each step is skipped while the
         // presenter has no view attached.
         final DiaryPresenter diaryPresenter = (DiaryPresenter) this.owner;
         final int position = this.position;
        final BaseEntity baseEntity = (BaseEntity) value;
        final BaseView baseView = (BaseView) diaryPresenter.view;
        if(baseView != null) {
            baseView.hideLoading();
        }
        DiaryView diaryView = (DiaryView) diaryPresenter.view;

        if(diaryView != null) {
            diaryView.showStaffCount(
                Objects.equals(baseEntity.getResult(),
                "staffdiary_updated"), position);
        }
    }

}
