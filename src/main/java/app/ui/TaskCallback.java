package app.ui;

import ma.r_2;

import oc.p_2;

import xa.a0_2;
import xa.a1_2;
import xa.n0_2;

import app.base.BasePresenter;
import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

/**
 * Role is chosen by type: 0 is a list-save failure handled in a, 1 is scheduler work in d, 2 and 3
 * are listener events in c. Each method casts the fields for its own role.
 */
public final class TaskCallback implements Consumer, ua.b_2.a_2, p_2.a_2 {
    public final int type;
    public final Object second;
    public final Object first;
    public final int position;

    public TaskCallback(final String listId, final BoardDetailsPresenter presenter, final int position) {
        this.type = 0;
        this.first = (Object) listId;
        this.second = (Object) presenter;
        this.position = position;
    }

    public TaskCallback(final sa.f_2 scheduler, final r_2 task, final int position) {
        this.type = 1;
        this.first = (Object) scheduler;
        this.second = (Object) task;
        this.position = position;
    }

    public TaskCallback(final ya.p_2.a_2 eventTime, final n0_2 item, final int position) {
        this.type = 3;
        this.first = (Object) eventTime;
        this.second = (Object) item;
        this.position = position;
    }

    public TaskCallback(final int position, final a1_2.f_2 previousInfo, final a1_2.f_2 currentInfo) {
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
        // A non-empty listId reports a failed update with an empty name. An empty listId reports a
        // failed add.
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
        // onListAdded(false) is then called whatever listId was.
        final BoardDetailsView boardView = (BoardDetailsView) presenter.view;
        if (boardView != null) {
            boardView.onListAdded(false);
        }
        final BaseView finishedView = (BoardDetailsView) presenter.view;
        if (finishedView != null) {
            finishedView.hideLoading();
        }
    }

    @Override
    public void c(final Object o) {
        // Type 2 calls u, then y, with the position. Type 3 reaches the default branch.
        switch (this.type) {
            case 2: {
                final int j = this.position;
                final a1_2.f_2 previousInfo = (a1_2.f_2) this.first;
                final a1_2.f_2 currentInfo = (a1_2.f_2) this.second;
                final a1_2.c_2 playerListener = (a1_2.c_2) o;
                final int h = a0_2.H;
                playerListener.u(j);
                playerListener.y(previousInfo, currentInfo, j);
                return;
            }
            default: {
                final ya.p_2.a_2 eventTime = (ya.p_2.a_2) this.first;
                final n0_2 item = (n0_2) this.second;
                ((ya.p_2) o).t();
                return;
            }
        }
    }

    @Override
    public Object d() {
        final sa.f_2 scheduler = (sa.f_2) this.first;
        final r_2 task = (r_2) this.second;
        final int attempt = this.position;
        // The next attempt number is position + 1. For example, 2 is passed on as 3.
        scheduler.d.b(task, attempt + 1);
        // Always returns null.
        return null;
    }

}
