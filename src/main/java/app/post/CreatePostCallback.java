/*
 * Reports the outcome of a create-post request to the presenter's view. When no view is attached,
 * the outcome is dropped.
 */
package app.post;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePostCallback extends ApiCallback<BaseEntity> {

    public final PostPresenter presenter;

    public CreatePostCallback(PostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        UploadView view = this.presenter.view;
        if (view != null) {
            // Network or conversion failures report false with the throwable's message, which can
            // be null.
            view.onPostResult(false, t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        UploadView v2 = this.presenter.view;
        if (v2 != null) {
            String result = "";
            if (response.body() != null) {
                Intrinsics.checkNotNull(response.body());
                // Only a body result of exactly media_posted counts as success; no body or any
                // other result is a failure.
                if (Intrinsics.areEqual(response.body().getResult(), "media_posted")) {
                    result = "media_posted";
                }
            }
            // The message is the server's result text, or empty without a body, and it is passed
            // on success too.
            String msg = response.body() == null ? "" : response.body().getResult();
            v2.onPostResult(!result.isEmpty(), msg);
        }
    }
}
