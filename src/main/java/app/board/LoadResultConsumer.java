package app.board;

import java.util.List;

import app.base.BaseView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 receives the loaded board list. Any other kind receives a Throwable, hides loading and
 * shows no error.
 */
public final class LoadResultConsumer implements Consumer {
    public final int kind;
    public final BoardPresenter presenter;

    @Override // Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.presenter, "this$0");
                List boards = (List) obj;
                BoardView2 boardView2 = (BoardView2) this.presenter.view;
                // The view can be null, so it is checked before each call.
                if (boardView2 != null) {
                    Intrinsics.checkNotNullExpressionValue(boards, "it");
                    boardView2.showBoards(boards);
                }
                // Loading is hidden only after the boards are handed to the view.
                BaseView boardView22 = (BoardView2) this.presenter.view;
                if (boardView22 != null) {
                    boardView22.hideLoading();
                }
                return;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(this.presenter, "this$0");
                BaseView boardView2 = (BoardView2) this.presenter.view;
                if (boardView2 != null) {
                    boardView2.hideLoading();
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
