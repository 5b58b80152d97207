/*
 * One Consumer class serves four RxJava handlers and picks its behaviour from kind. Success kinds
 * compare the entity's result with an expected string and pass the flag to onReadConfirmed or
 * onPinned. Error kinds pass false to the same method, so both outcomes of an action arrive at one
 * callback method.
 */
package app.message;

import au.com.dortelio.entity.BaseEntity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class MessageActionResultHandler implements Consumer {
    // 0/1: read confirmation result/error, 2/3: pin result/error
    public final int kind;
    public final CommentActionCallback callback;

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0, 1 or 2 falls to the default branch and is handled as a pin error,
        // so such a kind must be given a Throwable.
        switch (kind) {
            case 0:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    BaseEntity entity = (BaseEntity) obj;
                    Intrinsics.checkNotNullParameter(commentActionCallback, "$callback");
                    // Intrinsics.areEqual is null-safe, so a null result gives false instead of
                    // throwing.
                    commentActionCallback.onReadConfirmed(Intrinsics.areEqual(entity.getResult(), "read_confirmed"));
                    return;
                }
            case 1:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    // The Throwable is not inspected: any error maps to false.
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(commentActionCallback, "$callback");
                    commentActionCallback.onReadConfirmed(false);
                    return;
                }
            case 2:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    BaseEntity entity = (BaseEntity) obj;
                    Intrinsics.checkNotNullParameter(commentActionCallback, "$callback");
                    commentActionCallback.onPinned(Intrinsics.areEqual(entity.getResult(), "message_pinned"));
                    return;
                }
            default:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(commentActionCallback, "$callback");
                    commentActionCallback.onPinned(false);
                    return;
                }
        }
    }

    /**
     * kind must match the type of object later passed to accept, because each branch casts obj
     * without checking.
     */
    public MessageActionResultHandler(CommentActionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
