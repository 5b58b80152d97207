/*
 * An RxJava Consumer whose behaviour is picked by the type given at construction; each branch
 * reports to the presenter's ChildDetailView. Type 0 receives a list of info entities and shows
 * the first one, or null for a null or empty list. Type 1 treats the value as an error and shows
 * null info. Any other type shows an alert built from the error's message.
 */
package app.childdetail;

import au.com.dortelio.entity.InfoEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ChildInfoConsumer implements Consumer {

    @Override
    public final void accept(Object anObject) {
        // info stays null unless a non-empty list supplies its first element.
        InfoEntity info = null;
        switch (this.type) {
            case 0: {
                List<InfoEntity> list = (List) anObject;
                final ChildDetailPresenter presenter = this.presenter;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                final boolean b = list == null || list.isEmpty();
                ChildDetailView view;
                if (b) {
                    // With no attached view, nothing is shown in either branch.
                    if ((view = (ChildDetailView) presenter.view) == null) {
                        return;
                    }
                }
                else {
                    if ((view = (ChildDetailView) presenter.view) == null) {
                        return;
                    }
                    // Only the first entry is used; any later entries are ignored.
                    info = list.get(0);
                }
                view.showInfo(info);
                return;
            }
            case 1: {
                // The throwable is not inspected; the view gets null info, just as for an empty
                // list.
                final Throwable it = (Throwable) anObject;
                final ChildDetailPresenter presenter = this.presenter;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                final ChildDetailView view2 = (ChildDetailView) presenter.view;
                if (view2 != null) {
                    view2.showInfo(null);
                }
                return;
            }
            default: {
                final Throwable it = (Throwable) anObject;
                final ChildDetailPresenter presenter = this.presenter;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Unlike type 1, this branch requires a non-null throwable.
                Intrinsics.checkNotNullParameter(it, "throwable");
                final ChildDetailView view3 = (ChildDetailView) presenter.view;
                if (view3 != null) {
                    final String message = it.getMessage() != null ? it.getMessage() : it.toString();
                    // A throwable without a message is reported by its description instead.
                    view3.showAlert(false, message, "");
                }
                return;
            }
        }
    }

    /**
     * ChildUploadListener creates one with type 2 as the error consumer for its picture update.
     */
    public ChildInfoConsumer(ChildDetailPresenter childDetailPresenter, int type) {
        this.type = type;
        presenter = childDetailPresenter;
    }

    public final int type;

    public final ChildDetailPresenter presenter;
}
