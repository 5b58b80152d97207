package app.message;

import au.com.dortelio.entity.BaseEntity;

import xk.d_2;

import yc.w_2;

public final class MessageActionResultHandler implements d_2 {
    // 0/1: read confirmation result/error, 2/3: pin result/error
    public final int kind;
    public final CommentActionCallback callback;

    @Override
    public final void a(Object obj) {
        switch (kind) {
            case 0:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    BaseEntity entity = (BaseEntity) obj;
                    w_2.f(commentActionCallback, "$callback");
                    // Success only when the result equals "read_confirmed" exactly. Any other or
                    // null result reports false.
                    commentActionCallback.onReadConfirmed(w_2.a(entity.getResult(), "read_confirmed"));
                    return;
                }
            case 1:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    Throwable throwable = (Throwable) obj;
                    w_2.f(commentActionCallback, "$callback");
                    commentActionCallback.onReadConfirmed(false);
                    return;
                }
            case 2:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    BaseEntity entity = (BaseEntity) obj;
                    w_2.f(commentActionCallback, "$callback");
                    // Success only when the result equals "message_pinned" exactly.
                    commentActionCallback.onPinned(w_2.a(entity.getResult(), "message_pinned"));
                    return;
                }
            default:
                {
                    CommentActionCallback commentActionCallback = this.callback;
                    Throwable throwable = (Throwable) obj;
                    w_2.f(commentActionCallback, "$callback");
                    commentActionCallback.onPinned(false);
                    return;
                }
        }
    }

    public MessageActionResultHandler(CommentActionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
