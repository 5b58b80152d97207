package app.ui;

import au.com.dortelio.entity.BoardEntity;

import java.util.ArrayList;

import app.base.BaseView;

/**
 * Implemented by the board screen: its columns (one BoardEntity per list, holding its cards) and the
 * results of adding or renaming a list.
 */
public interface BoardDetailsView extends BaseView {
    void showBoardLists(ArrayList<BoardEntity> lists, BoardEntity board);

    void onListAdded(boolean added);

    void onListUpdated(int position, String name, boolean updated);
}
