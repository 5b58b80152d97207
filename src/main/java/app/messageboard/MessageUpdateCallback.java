/*
 * Consumer for the result of a message update, with the mode set at construction. Mode 0 receives
 * the result entity, hides loading and reports success only when its result equals "updated". Any
 * other mode receives an error and only hides loading. The view is null-checked each time it is
 * read, so a detached view is skipped.
 */
package app.messageboard;

import au.com.dortelio.entity.BaseEntity;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class MessageUpdateCallback implements Consumer {
    public final int mode;
    public final MessagePresenter presenter;

    // mode 0 handles the update result, any other mode handles an error
    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                MessagePresenter presenter = this.presenter;
                BaseEntity entity = (BaseEntity) obj;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Loading is hidden before the result is reported, the same order the post
                // callback uses.
                AddMessageView view = presenter.view;
                if (view != null) {
                    view.hideLoading();
                }
                AddMessageView view2 = presenter.view;
                if (view2 != null) {
                    // A result other than "updated" is reported as a failed update. The message
                    // string is always empty here.
                    view2.showPostResult(Intrinsics.areEqual(entity.getResult(), "updated"), "");
                }
                return;
            default:
                MessagePresenter presenter2 = this.presenter;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(presenter2, "this$0");
                AddMessageView view3 = presenter2.view;
                if (view3 != null) {
                    view3.hideLoading();
                }
                return;
        }
    }

    public MessageUpdateCallback(MessagePresenter messagePresenter, int i) {
        this.mode = i;
        this.presenter = messagePresenter;
    }
}
