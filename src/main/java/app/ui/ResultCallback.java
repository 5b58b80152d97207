/*
 * Handles the result of loading a board for the board-details presenter. Type 0 receives the board
 * entity and splits its cards into up to four columns; any other type receives an error and shows
 * an empty board. Both paths end by hiding the loading indicator if the presenter still has a
 * view.
 */
package app.ui;

import au.com.dortelio.entity.BoardEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.base.BasePresenter;
import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ResultCallback implements Consumer {
    /**
     * 0 for the success consumer; any other value makes accept treat its argument as a Throwable.
     */
    public final int type;

    public final BoardDetailsPresenter presenter;

    public ResultCallback(final BoardDetailsPresenter presenter, final int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.type) {
            // The throwable is not inspected; an empty list and a null board are shown.
            default: {
                final BasePresenter presenter = this.presenter;
                final Throwable t = (Throwable) o;
                Intrinsics.checkNotNullParameter((Object) presenter, "this$0");
                final BoardDetailsView boardView = (BoardDetailsView) presenter.view;
                if (boardView != null) {
                    boardView.showBoardLists(new ArrayList<>(), null);
                }
                final BaseView baseView = (BoardDetailsView) presenter.view;
                if (baseView != null) {
                    baseView.hideLoading();
                }
                return;
            }
            case 0: {
                final BasePresenter presenter2 = this.presenter;
                final BoardEntity boardEntity = (BoardEntity) o;
                Intrinsics.checkNotNullParameter((Object) presenter2, "this$0");
                BaseView finishedView;
                // A result of "invalid_board" is treated like an error: empty lists and no board
                // entity.
                if (Intrinsics.areEqual((Object) boardEntity.getResult(), (Object) "invalid_board")) {
                    final BoardDetailsView view2 = (BoardDetailsView) presenter2.view;
                    if (view2 != null) {
                        view2.showBoardLists(new ArrayList<>(), null);
                    }
                    finishedView = (BoardDetailsView) presenter2.view;
                    if (finishedView == null) {
                        return;
                    }
                }
                else {
                    // list collects the column entities; list2 to list5 collect the cards for
                    // columns list1 to list4 in turn.
                    final ArrayList<BoardEntity> list = new ArrayList<BoardEntity>();
                    final ArrayList<BoardEntity> list2 = new ArrayList<BoardEntity>();
                    final ArrayList<BoardEntity> list3 = new ArrayList<BoardEntity>();
                    final ArrayList<BoardEntity> list4 = new ArrayList<BoardEntity>();
                    final ArrayList<BoardEntity> list5 = new ArrayList<BoardEntity>();
                    final Collection<BoardEntity> cards = boardEntity.getCards();
                    // Null or empty cards skip the loop, leaving every column empty.
                    if (((cards == null || cards.isEmpty()) ^ true)) {
                        final Iterator<BoardEntity> iterator = boardEntity.getCards().iterator();
                        int i = 0;
                        while (iterator.hasNext()) {
                            final int n = i + 1;
                            final BoardEntity boardEntity2 = iterator.next();
                            // Each card's long id is its index in the board's card order, e.g. the
                            // third card gets 2; the counter also advances for cards that match no
                            // column.
                            boardEntity2.setLongId(i);
                            final String list6 = boardEntity2.getList();
                            if (list6 != null) {
                                // Cards whose list is null or not one of list1 to list4 are
                                // dropped.
                                switch (list6) {
                                    case "list4": {
                                        list5.add(boardEntity2);
                                        break;
                                    }
                                    case "list3": {
                                        list4.add(boardEntity2);
                                        break;
                                    }
                                    case "list2": {
                                        list3.add(boardEntity2);
                                        break;
                                    }
                                    case "list1": {
                                        list2.add(boardEntity2);
                                        break;
                                    }
                                }
                            }
                            i = n;
                        }
                    }
                    // A column is built only when its name is non-empty, in the fixed order list1
                    // to list4. A missing name shifts later positions: with names for only list1
                    // and list3 there are two columns, and list3 sits at index 1. Cards of a
                    // skipped column are not shown.
                    final String list7 = boardEntity.getList1();
                    if ((list7 == null || list7.length() == 0) ^ true) {
                        list.add(new BoardEntity(boardEntity.getList1(), list2, boardEntity.getId(), "list1"));
                    }
                    final String list9 = boardEntity.getList2();
                    if ((list9 == null || list9.length() == 0) ^ true) {
                        list.add(new BoardEntity(boardEntity.getList2(), list3, boardEntity.getId(), "list2"));
                    }
                    final String list10 = boardEntity.getList3();
                    if ((list10 == null || list10.length() == 0) ^ true) {
                        list.add(new BoardEntity(boardEntity.getList3(), list4, boardEntity.getId(), "list3"));
                    }
                    final String list11 = boardEntity.getList4();
                    if ((list11 == null || list11.length() == 0) ^ true) {
                        list.add(new BoardEntity(boardEntity.getList4(), list5, boardEntity.getId(), "list4"));
                    }
                    final BoardDetailsView view3 = (BoardDetailsView) presenter2.view;
                    if (view3 != null) {
                        // The original board entity is passed along with the columns.
                        view3.showBoardLists(list, boardEntity);
                    }
                    finishedView = (BoardDetailsView) presenter2.view;
                    if (finishedView == null) {
                        return;
                    }
                }
                // Reached from both branches only when a view is attached; the early returns above
                // cover the null case.
                finishedView.hideLoading();
                return;
            }
        }
    }
}
