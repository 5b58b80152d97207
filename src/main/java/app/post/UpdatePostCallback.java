/*
 * Reports the outcome of an update-post request to the presenter's view, if one is attached.
 */
package app.post;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePostCallback extends ApiCallback<BaseEntity> {

    public final PostPresenter presenter;

    public UpdatePostCallback(PostPresenter presenter) {
        this.presenter = presenter;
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
                // Success needs a body whose result is exactly post_updated; no body or any other
                // result is reported as failure.
                if (Intrinsics.areEqual(response.body().getResult(), "post_updated")) {
                    result = "post_updated";
                }
            }

            // The message is always empty, unlike the create callback, which forwards the server's
            // result text.
            v2.onPostResult(!result.isEmpty(), "");
        }
    }
}
