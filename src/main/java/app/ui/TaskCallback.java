/*
 * Error consumer for saving a board list, and also a carrier for two player listener events.
 * accept reports a failed update or add to the board view and then hides loading. invoke sends
 * either a position discontinuity or a media-item transition to the listener it is given.
 */
package app.ui;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.base.BasePresenter;
import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

/**
 * Role is chosen by type: 0 is a list-save failure handled in accept, 2 and 3 are listener events
 * in invoke. Each method casts the fields for its own role.
 */
public final class TaskCallback implements Consumer, ListenerSet.Event {
    public final int type;
    public final Object second;
    public final Object first;
    public final int position;

    /**
     * accept needs this constructor, since it casts first to String and second to the presenter.
     */
    public TaskCallback(final String listId, final BoardDetailsPresenter presenter, final int position) {
        this.type = 0;
        this.first = (Object) listId;
        this.second = (Object) presenter;
        this.position = position;
    }

    /**
     * position is passed as the third argument of onMediaItemTransition.
     */
    public TaskCallback(final AnalyticsListener.EventTime eventTime, final MediaItem item, final int position) {
        this.type = 3;
        this.first = (Object) eventTime;
        this.second = (Object) item;
        this.position = position;
    }

    public TaskCallback(final int position, final Player.PositionInfo previousInfo, final Player.PositionInfo currentInfo) {
        this.type = 2;
        this.position = position;
        this.first = (Object) previousInfo;
        this.second = (Object) currentInfo;
    }

    @Override
    public void accept(final Object o) {
        final String s = (String) this.first;
        final BasePresenter presenter = (BoardDetailsPresenter) this.second;
        final int n = this.position;
        final Throwable t = (Throwable) o;
        Intrinsics.checkNotNullParameter((Object) s, "$listId");
        Intrinsics.checkNotNullParameter((Object) presenter, "this$0");
        // Same branch rule as ListCallback.accept: a non-empty listId is reported as a failed
        // update with an empty name, and an empty one as a failed add.
        if ((s.length() == 0) ^ true) {
            final BoardDetailsView updatedView = (BoardDetailsView) presenter.view;
            if (updatedView != null) {
                updatedView.onListUpdated(n, "", false);
            }
        }
        else {
            final BoardDetailsView addedView = (BoardDetailsView) presenter.view;
            if (addedView != null) {
                addedView.onListAdded(false);
            }
        }
        // Loading is hidden after either failure branch when a view is attached.
        final BaseView finishedView = (BoardDetailsView) presenter.view;
        if (finishedView != null) {
            finishedView.hideLoading();
        }
    }

    @Override
    public void invoke(final Object o) {
        // Type 2 calls both forms of onPositionDiscontinuity with the position. Type 3 reaches the
        // default branch.
        switch (this.type) {
            case 2: {
                final int j = this.position;
                final Player.PositionInfo previousInfo = (Player.PositionInfo) this.first;
                final Player.PositionInfo currentInfo = (Player.PositionInfo) this.second;
                // The listener must be a Player.EventListener, or this cast throws.
                final Player.EventListener playerListener = (Player.EventListener) o;
                playerListener.onPositionDiscontinuity(j);
                playerListener.onPositionDiscontinuity(previousInfo, currentInfo, j);
                return;
            }
            // Every type other than 2 lands here, including 0; an instance built by the list-save
            // constructor would fail the EventTime cast.
            default: {
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                final MediaItem item = (MediaItem) this.second;
                ((AnalyticsListener) o).onMediaItemTransition(eventTime, item, this.position);
                return;
            }
        }
    }

}
