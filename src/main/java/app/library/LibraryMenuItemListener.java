/*
 * Popup item handler for the library screen, with type choosing the role. Type 0 stores the
 * lowercased title as the activity's sort key and reloads the items. Any other type maps the title
 * to a filter value and refreshes the search view. Each click is reported as handled.
 */
package app.library;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.service.ResourceIds;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.view.searchview.SearchView;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int type;
    public final LibraryActivity activity;

    public LibraryMenuItemListener(LibraryActivity libraryActivity, int i) {
        this.type = i;
        this.activity = libraryActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        String concat;
        switch (this.type) {
            case 0:
                LibraryActivity libraryActivity = this.activity;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // The default locale is used, so "Title" becomes "title"; the reload passes false.
                String lowerCase = menuItem.getTitle().toString().toLowerCase(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                libraryActivity.sortBy = lowerCase;
                // The reload is not a load-more request.
                libraryActivity.loadLibraryItems(false);
                break;
            default:
                LibraryActivity libraryActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(libraryActivity2, "this$0");
                String charSequence = menuItem.getTitle().toString();
                // Titles matching the localized All, Borrowed or Available strings become
                // lowercase, such as "borrowed". Any other title counts as a category and keeps
                // its case, so "Science" becomes "category_Science".
                if (Intrinsics.areEqual(charSequence, libraryActivity2.getString(R.string.all)) || Intrinsics.areEqual(charSequence, libraryActivity2.getString(R.string.borrowed)) || Intrinsics.areEqual(charSequence, libraryActivity2.getString(R.string.available))) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    String lowerCase2 = charSequence.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                    concat = lowerCase2;
                } else {
                    concat = Intrinsics.stringPlus("category_", charSequence);
                }
                libraryActivity2.filter = concat;
                ((SearchView) libraryActivity2.findCachedViewById(ResourceIds.library_list_search_view)).refresh();
                break;
        }
        // Returning true marks the click as consumed.
        return true;
    }
}
