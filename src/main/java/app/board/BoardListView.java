/*
 * Board screen contract; LoadResultConsumer calls showBoards after a successful load.
 */
package app.board;

import au.com.dortelio.entity.BoardEntity;

import java.util.List;

import app.base.BaseView;

public interface BoardListView extends BaseView {
    void showBoards(List<BoardEntity> list);
}
