/*
 * Handles the two outcomes of a board load for BoardPresenter. Kind 0 receives the loaded list,
 * shows it and hides the loading indicator. Any other kind receives the error and only hides
 * loading.
 */
package app.board;

import java.util.List;

import app.base.BaseView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class LoadResultConsumer implements Consumer {
    public final int kind;
    public final BoardPresenter presenter;

    @Override // Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.presenter, "this$0");
                List boards = (List) obj;
                BoardListView listView = this.presenter.view;
                // The presenter's view may be null when no view is attached, so each call is
                // guarded and skipped instead of failing.
                if (listView != null) {
                    Intrinsics.checkNotNullExpressionValue(boards, "it");
                    listView.showBoards(boards);
                }
                BaseView loadingView = this.presenter.view;
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                return;
            }
            default: {
                // On failure showBoards is not called, so whatever list the view already holds is
                // not replaced; only the loading indicator is cleared.
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(this.presenter, "this$0");
                BaseView listView = this.presenter.view;
                if (listView != null) {
                    listView.hideLoading();
                }
                return;
            }
        }
    }

    public LoadResultConsumer(BoardPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
