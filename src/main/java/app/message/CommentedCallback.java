/*
 * Turns the response to a comment post into one success flag for a CommentActionCallback. The flag
 * is true only when the body exists and its result equals "commented". A missing body, a null
 * result or any other text gives false.
 */
package app.message;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CommentedCallback extends ApiCallback<BaseEntity> {
    public final CommentActionCallback callback;

    public CommentedCallback(CommentActionCallback commentActionCallback) {
        this.callback = commentActionCallback;
    }

    @Override
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        // It starts as false, so a missing body or result still reaches onCommented with false
        // rather than skipping the callback.
        boolean z = false;
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        CommentActionCallback commentActionCallback = this.callback;
        BaseEntity baseEntity = (BaseEntity) apiResponse.body();
        if (!(baseEntity == null || baseEntity.getResult() == null)) {
            BaseEntity baseEntity2 = (BaseEntity) apiResponse.body();
            Intrinsics.checkNotNull(baseEntity2);
            if (Intrinsics.areEqual(baseEntity2.getResult(), "commented")) {
                z = true;
            }
        }
        commentActionCallback.onCommented(z);
    }
}
