package app.board;

import java.util.List;

import app.mvp.BaseView;

import xk.d_2;

import yc.w_2;

/**
 * Kind 0 receives the loaded board list. Any other kind receives a Throwable, hides loading and
 * shows no error.
 */
public final class LoadResultConsumer implements d_2 {
    public final int kind;
    public final BoardPresenter presenter;

    @Override // xk.d_2
    public final void a(Object obj) {
        switch (kind) {
            case 0: {
                w_2.f(this.presenter, "this$0");
                List boards = (List) obj;
                BoardView2 boardView2 = (BoardView2) this.presenter.view;
                // The view can be null, so it is checked before each call.
                if (boardView2 != null) {
                    w_2.e(boards, "it");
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
                w_2.f(this.presenter, "this$0");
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
