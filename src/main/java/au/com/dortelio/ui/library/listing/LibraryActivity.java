/*
 * Lists the centre's library books one page at a time. The query, filter and sort fields decide
 * every search. onSearch, the menu listeners and paging change these fields and call
 * loadLibraryItems. That method sends searchLibrary with an offset of 0, or with the count already
 * held for a further page. LibrarySearchConsumer passes the page back to showLibraryItems through
 * the presenter, and showLibraryItems replaces the held list or adds to it. The categories come
 * through LibraryListConsumer into showCategories. A tapped row opens LibraryDetailsActivity with
 * the book.
 */
package au.com.dortelio.ui.library.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientFactory;
import app.library.LibraryAdapter;
import app.library.LibraryListConsumer;
import app.library.LibraryMenuClickListener;
import app.library.LibraryPresenter;
import app.library.LibrarySearchConsumer;
import app.library.LibraryView;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.UserSession;

import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.library.details.LibraryDetailsActivity;
import au.com.dortelio.ui.view.searchview.SearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.board.RefreshListener;

/**
 * The centre's library: its books by search text, filter (all, borrowed, available or a category,
 * from the popup on toolbar_btn_video) and order (from the popup on toolbar_btn_filter), in pages.
 * A row (app.library.LibraryAdapter, tapped through ClickDispatcher2 kind 16) opens the book; the
 * swipe-to-reload is RefreshListener kind 6.
 */
public final class LibraryActivity extends BaseActivity implements LibraryView, BoardItemListener, SearchView.SearchListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * The number of books asked for per request.
     */
    public static final int PAGE_SIZE = 20;

    public final LibraryPresenter presenter = new LibraryPresenter();
    public LibraryAdapter adapter;
    /**
     * Null until the categories request returns through showCategories.
     */
    public List<String> categories;
    /**
     * All the books loaded so far. Its size is the offset of the next page.
     */
    public List<LibraryEntity> libraryItems = new ArrayList<>();
    /**
     * The sort, filter and search text start as "title", "all" and "", and every request sends
     * their current values.
     */
    public String sortBy = "title";
    public String filter = "all";
    public String query = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_library;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((SwipeRefreshLayout) findViewById(R.id.library_list_refresh_layout)).setOnRefreshListener(new RefreshListener(this));
        // Attached before the two requests below, so their consumers reach this view.
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_library);
        // One listener class drives both toolbar popups, kind 0 for the filter menu and kind 1 for
        // the sort menu.
        findViewById(ResourceIds.toolbar_btn_video).setOnClickListener(new LibraryMenuClickListener(this, 0));
        findViewById(ResourceIds.toolbar_btn_filter).setOnClickListener(new LibraryMenuClickListener(this, 1));
        ((SearchView) findViewById(ResourceIds.library_list_search_view)).setListener(this);
        adapter = new LibraryAdapter(this);
        RecyclerView list = findViewById(R.id.library_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        showLoading();
        // The categories and the first page of books are requested at the same time, each with its
        // own consumers.
        new ApiClientFactory().rxService.getLibraryCategories(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LibraryListConsumer(presenter, 0), new LibraryListConsumer(presenter, 1));
        loadLibraryItems(false);
    }

    /** The first page, or with isLoadMore the page after those shown. */
    public void loadLibraryItems(boolean isLoadMore) {
        // The offset is the count already held. With 40 books shown, a further page asks for 20
        // starting at 40; a new search asks from 0.
        new ApiClientFactory().rxService.searchLibrary(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(),
                        query, filter, sortBy, PAGE_SIZE, isLoadMore ? libraryItems.size() : 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LibrarySearchConsumer(presenter, isLoadMore, 0), new LibrarySearchConsumer(presenter, isLoadMore, 1));
    }

    /**
     * Delegates to loadLibraryItems with the same flag.
     */
    public void loadData(boolean isLoadMore) {
        loadLibraryItems(isLoadMore);
    }

    @Override
    public void onSearch(String text) {
        // The query is trimmed, and a search always restarts at the first page.
        query = text.trim();
        loadLibraryItems(false);
    }

    @Override
    public void onSearchClosed() {
        // Closing the search clears the query and reloads the first page of all books.
        onSearch("");
    }

    @Override
    public void showCategories(List<String> list) {
        categories = list;
    }

    @Override
    public void showLibraryItems(boolean isLoadMore, List<LibraryEntity> list) {
        // A first page replaces the list with a new one instead of clearing it, and the adapter is
        // given that new list.
        if (!isLoadMore) libraryItems = new ArrayList<>();
        // A null page leaves the held books as they are.
        if (list != null) libraryItems.addAll(list);
        adapter.setItems(libraryItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        // The whole LibraryEntity goes as a Serializable extra, which LibraryDetailsActivity reads
        // back.
        startActivity(new Intent(this, LibraryDetailsActivity.class).putExtra("intent_library_item", (LibraryEntity) item));
    }

    @Override
    public void showError() {
        // A failed categories or search request shows the same message.
        showMessage(R.string.err_event_cant_response);
    }
}
