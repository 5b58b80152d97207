/*
 * Rx consumer that handles the library item search for a LibraryPresenter, with type choosing the
 * role: 0 handles results and any other value handles an error. Both branches pass the load-more
 * flag given at construction to showLibraryItems and then hide loading. The error branch sends a
 * null list, so the view must treat null as "no items".
 */
package app.library;

import app.base.BaseView;

import au.com.dortelio.entity.LibraryEntity;

import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class LibrarySearchConsumer implements Consumer {
    public final int type;
    public final LibraryPresenter presenter;
    /**
     * Passed on unchanged, so the view knows whether a result belongs to a first page or a
     * following one.
     */
    public final boolean isLoadMore;

    public LibrarySearchConsumer(LibraryPresenter libraryPresenter, boolean isLoadMore, int i) {
        this.type = i;
        this.presenter = libraryPresenter;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                LibraryPresenter libraryPresenter = this.presenter;
                boolean loadMore = this.isLoadMore;
                List<LibraryEntity> data = (List) obj;
                Intrinsics.checkNotNullParameter(libraryPresenter, "this$0");
                LibraryView libraryView = (LibraryView) libraryPresenter.view;
                if (libraryView != null) {
                    // The list is passed as received, with no null check or copy.
                    libraryView.showLibraryItems(loadMore, data);
                }
                LibraryView libraryView2 = (LibraryView) libraryPresenter.view;
                if (libraryView2 == null) {
                    return;
                }
                libraryView2.hideLoading();
                return;
            default:
                LibraryPresenter libraryPresenter2 = this.presenter;
                boolean loadMore2 = this.isLoadMore;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(libraryPresenter2, "this$0");
                LibraryView libraryView3 = (LibraryView) libraryPresenter2.view;
                if (libraryView3 != null) {
                    // Even a failure reaches showLibraryItems, so the view still gets the same
                    // flag, with a null list.
                    libraryView3.showLibraryItems(loadMore2, null);
                }
                // Loading is hidden last, after the items have been delivered.
                BaseView baseView2 = (LibraryView) libraryPresenter2.view;
                if (baseView2 == null) {
                    return;
                }
                baseView2.hideLoading();
                return;
        }
    }
}
