package app.message;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Always calls back, even on a missing body.
 */
public final class CommentedCallback extends ApiCallback<BaseEntity> {
    public final CommentActionCallback callback;

    public CommentedCallback(CommentActionCallback commentActionCallback) {
        this.callback = commentActionCallback;
    }

    @Override
    public void onResponse(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        boolean z = false;
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
        CommentActionCallback commentActionCallback = this.callback;
        BaseEntity baseEntity = (BaseEntity) apiResponse.b;
        // A missing body or a null result reports false. Only the exact result "commented" reports
        // true.
        if (!(baseEntity == null || baseEntity.getResult() == null)) {
            BaseEntity baseEntity2 = (BaseEntity) apiResponse.b;
            w_2.d(baseEntity2);
            if (w_2.a(baseEntity2.getResult(), "commented")) {
                z = true;
            }
        }
        commentActionCallback.onCommented(z);
    }
}
