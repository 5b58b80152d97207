/*
 * Toolbar click listener for the library screen, with type choosing which popup it opens. Type 0
 * anchors at the toolbar_btn_video button and builds the filter menu: the static entries plus one
 * entry per loaded category. Any other type anchors at toolbar_btn_filter and shows the sort menu.
 * Each popup gets a LibraryMenuItemListener whose type matches its purpose.
 */
package app.library;

import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;

import app.service.ResourceIds;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.library.listing.LibraryActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryMenuClickListener implements View.OnClickListener {
    public final int type;
    public final LibraryActivity activity;

    public LibraryMenuClickListener(LibraryActivity libraryActivity, int i) {
        this.type = i;
        this.activity = libraryActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LibraryActivity libraryActivity = this.activity;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                final PopupMenu popupMenu = new PopupMenu(libraryActivity, (ImageButton) libraryActivity.findCachedViewById(ResourceIds.toolbar_btn_video));
                // Item listener type 1 is its filter branch, which turns the chosen title into the
                // activity's filter.
                popupMenu.setOnMenuItemClickListener(new LibraryMenuItemListener(libraryActivity, 1));
                popupMenu.inflate(R.menu.library_filter);
                List<String> list = libraryActivity.categories;
                // Until categories have loaded, only the static filter entries appear.
                if (null != list) {
                    // one extra filter entry per library category
                    for (String str : list) {
                        Menu menu = popupMenu.getMenu();
                        // A fresh id keeps category entries apart. Only the title matters later,
                        // since the item listener matches on the title text.
                        menu.add(0, View.generateViewId(), 0, str);
                    }
                }
                popupMenu.show();
                return;
            default:
                LibraryActivity libraryActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(libraryActivity2, "this$0");
                final PopupMenu popupMenu2 = new PopupMenu(libraryActivity2, (ImageButton) libraryActivity2.findCachedViewById(ResourceIds.toolbar_btn_filter));
                // Item listener type 0 is its sort branch, which stores the title as the sort key.
                popupMenu2.setOnMenuItemClickListener(new LibraryMenuItemListener(libraryActivity2, 0));
                popupMenu2.inflate(R.menu.library_sorted_by);
                popupMenu2.show();

                return;
        }
    }
}
