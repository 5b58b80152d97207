/*
 * Reads a count sent as text in the response result and passes it to onCountLoaded. The callback
 * is skipped when the body or its result is null.
 */
package app.message;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CountCallback extends ApiCallback<BaseEntity> {
    public final CommentActionCallback callback;

    public CountCallback(CommentActionCallback commentActionCallback) {
        this.callback = commentActionCallback;
    }

    @Override
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        BaseEntity body = apiResponse.body();
        if (body != null) {
            String result = body.getResult();
            if (result != null) {
                // parseInt throws NumberFormatException for non-numeric text such as "", and then
                // onCountLoaded is never called.
                int parseInt = Integer.parseInt(result);
                callback.onCountLoaded(parseInt);
            }
        }
    }
}
