/*
 * Rx consumer that handles the library categories request for a LibraryPresenter, with type
 * choosing the role: 0 handles the category list and any other value handles an error. On success,
 * the first "Staff Only" entry is removed for parents or users with no saved type, the list goes
 * to the view, and loading is hidden. On error, loading is only hidden.
 */
package app.library;

import android.content.SharedPreferences;

import app.base.BaseView;
import app.util.PrefsHolder;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.TypeIntrinsics;

public final class LibraryListConsumer implements Consumer {
    /**
     * Fixed by the caller: 0 for onNext, any other value for onError.
     */
    public final int type;
    public final LibraryPresenter presenter;

    public LibraryListConsumer(LibraryPresenter libraryPresenter, int i) {
        this.type = i;
        this.presenter = libraryPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                LibraryPresenter libraryPresenter = this.presenter;
                List<String> list = (List) obj;
                Intrinsics.checkNotNullParameter(libraryPresenter, "this$0");
                boolean z = false;
                // A null or empty list skips the filtering but is still passed on, so
                // showCategories may receive null.
                if (list == null || list.isEmpty()) {
                    z = true;
                }
                if (!z) {
                    // parents and users without a type do not get the "Staff Only" category
                    Iterator<String> it = list.iterator();
                    int i = 0;
                    // The index is kept by hand so the match can be removed by position. Breaking
                    // right after the removal stops the iterator from running on a changed list,
                    // so only the first "Staff Only" is removed.
                    while (it.hasNext()) {
                        int next = i + 1;
                        if (Intrinsics.areEqual(it.next(), "Staff Only")) {
                            String userType = "";
                            SharedPreferences prefs = PrefsHolder.prefs;
                            if (prefs != null) {
                                String string = prefs.getString("pref_user_type", "");
                                if (string != null) {
                                    userType = string;
                                }
                            }
                            // A missing preference store or value counts as empty. The check
                            // ignores case, so "Parent" loses the category while "staff" keeps it.
                            if (userType.length() == 0 || StringsKt.equals(userType, "parent", true)) {
                                TypeIntrinsics.asMutableList(list).remove(i);
                                break;
                            }
                        }
                        i = next;
                    }
                }
                // Categories are shown before loading is hidden; each step checks the view again
                // in case it was detached.
                LibraryView libraryView = (LibraryView) libraryPresenter.view;
                if (libraryView != null) {
                    libraryView.showCategories(list);
                }
                LibraryView libraryView2 = (LibraryView) libraryPresenter.view;
                if (libraryView2 == null) {
                    return;
                }
                libraryView2.hideLoading();
                return;
            // The error itself is ignored; only the loading indicator is cleared.
            default:
                LibraryPresenter presenter2 = this.presenter;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(presenter2, "this$0");
                BaseView baseView2 = (LibraryView) presenter2.view;
                if (baseView2 == null) {
                    return;
                }
                baseView2.hideLoading();
                return;
        }
    }
}
