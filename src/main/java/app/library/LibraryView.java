/*
 * Callbacks that the library consumers call: category names for the menu, and pages of items with
 * a load-more flag.
 */
package app.library;

import app.base.BaseView;

import au.com.dortelio.entity.LibraryEntity;

import java.util.List;

public interface LibraryView extends BaseView {
    public void showCategories(List<String> list);

    public void showLibraryItems(boolean isLoadMore, List<LibraryEntity> list);
}
