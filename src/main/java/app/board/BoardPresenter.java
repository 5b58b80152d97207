/*
 * Adds no members; LoadResultConsumer reads the view field this class inherits from BasePresenter.
 */
package app.board;

import app.base.BasePresenter;

public final class BoardPresenter extends BasePresenter<BoardListView> {
}
