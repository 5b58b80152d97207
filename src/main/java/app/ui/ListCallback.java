package app.ui;

import au.com.dortelio.entity.BaseEntity;

import oc.p_2;

import xa.a1_2;

import app.base.BasePresenter;
import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

/**
 * Two roles: the event-time constructor feeds c and the list-id constructor feeds a. Each method
 * casts the fields for its own role, so calling the other one fails.
 */
public final class ListCallback implements Consumer, p_2.a_2 {
    public final Object third;

    public final Object first;
    public final Object second;
    public final int position;

    public ListCallback(final ya.p_2.a_2 eventTime, final int position, final a1_2.f_2 previousInfo, final a1_2.f_2 currentInfo) {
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
    public void c(final Object o) {
        final ya.p_2.a_2 eventTime = (ya.p_2.a_2) this.first;
        final a1_2.f_2 previousInfo = (a1_2.f_2) this.third;
        final a1_2.f_2 currentInfo = (a1_2.f_2) this.second;
        final ya.p_2 analyticsListener = (ya.p_2) o;
        analyticsListener.S();
        analyticsListener.y();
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
        // A non-empty listId reports an update, successful only when the result is "list_updated".
        // An empty listId reports an add, successful only on "list_added".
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
        // Loading is hidden after either outcome, unless the view is null.
        final BaseView finishedView = (BoardDetailsView) presenter.view;
        if (finishedView != null) {
            finishedView.hideLoading();
        }
    }
}
