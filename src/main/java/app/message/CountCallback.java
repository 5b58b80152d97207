package app.message;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Reports the count carried as text in the response's result field.
 */
public final class CountCallback extends ApiCallback<BaseEntity> {
    public final CommentActionCallback callback;

    public CountCallback(CommentActionCallback commentActionCallback) {
        this.callback = commentActionCallback;
    }

    @Override
    public void onResponse(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
        BaseEntity body = apiResponse.b;
        // A null body or result gives no callback at all.
        if (body != null) {
            String result = body.getResult();
            if (result != null) {
                // "12" becomes 12. A non-numeric result throws NumberFormatException here.
                int parseInt = Integer.parseInt(result);
                callback.onCountLoaded(parseInt);
            }
        }
    }
}
