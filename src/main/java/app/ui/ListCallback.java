/*
 * Holds three objects and a position and serves two unrelated callbacks. invoke sends a
 * position-discontinuity event to an analytics listener. accept handles a board presenter's
 * list-save response. What each field means depends on the constructor used, and only the matching
 * method may be called, because the other one casts the fields to the wrong types.
 */
package app.ui;

import au.com.dortelio.entity.BaseEntity;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.base.BasePresenter;
import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ListCallback implements Consumer, ListenerSet.Event {
    /**
     * Previous position info in the event form, list name in the save form.
     */
    public final Object third;

    public final Object first;
    public final Object second;
    public final int position;

    /**
     * currentInfo is stored in second and previousInfo in third, and invoke reads them back that
     * way.
     */
    public ListCallback(final AnalyticsListener.EventTime eventTime, final int position, final Player.PositionInfo previousInfo, final Player.PositionInfo currentInfo) {
        this.first = (Object) eventTime;
        this.position = position;
        this.third = (Object) previousInfo;
        this.second = (Object) currentInfo;
    }

    public ListCallback(final String listId, final BoardDetailsPresenter presenter, final int position, final String listName) {
        this.first = (Object) listId;
        this.second = (Object) presenter;
        this.position = position;
        this.third = (Object) listName;
    }

    @Override
    public void invoke(final Object o) {
        final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        final Player.PositionInfo previousInfo = (Player.PositionInfo) this.third;
        final Player.PositionInfo currentInfo = (Player.PositionInfo) this.second;
        final AnalyticsListener analyticsListener = (AnalyticsListener) o;
        // The short overload is called first and the one with previous and current info second,
        // and both get the same int.
        analyticsListener.onPositionDiscontinuity(eventTime, this.position);
        analyticsListener.onPositionDiscontinuity(eventTime, previousInfo, currentInfo, this.position);
    }

    @Override
    public void accept(final Object o) {
        final String s = (String) this.first;
        final BasePresenter presenter = (BoardDetailsPresenter) this.second;
        final int n = this.position;
        final String s2 = (String) this.third;
        final BaseEntity baseEntity = (BaseEntity) o;
        Intrinsics.checkNotNullParameter((Object) s, "$listId");
        Intrinsics.checkNotNullParameter((Object) presenter, "this$0");
        Intrinsics.checkNotNullParameter((Object) s2, "$listName");
        // A non-empty listId means an existing list was edited; an empty one means a new list was
        // added. Success is judged by the response result: "list_updated" gives onListUpdated(n,
        // listName, true), and any other result gives false.
        if ((s.length() == 0) ^ true) {
            final BoardDetailsView updatedView = (BoardDetailsView) presenter.view;
            if (updatedView != null) {
                updatedView.onListUpdated(n, s2, Intrinsics.areEqual(baseEntity.getResult(), (Object) "list_updated"));
            }
        }
        else {
            final BoardDetailsView addedView = (BoardDetailsView) presenter.view;
            if (addedView != null) {
                addedView.onListAdded(Intrinsics.areEqual(baseEntity.getResult(), (Object) "list_added"));
            }
        }
        // hideLoading runs after either branch; every read of the view is null-checked, since the
        // presenter may have no view attached.
        final BaseView finishedView = (BoardDetailsView) presenter.view;
        if (finishedView != null) {
            finishedView.hideLoading();
        }
    }
}
