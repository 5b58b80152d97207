package postview;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.ui.view.postview.PostView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A post's pin or unpin (its options menu): the post's screen hears the server's result ("pinned"
 * or "unpinned"), which ends the loading that the request started.
 */
public final class PinResultHandler extends ApiCallback<BaseEntity> {

    public final PostView postView;

    public PinResultHandler(PostView postView) {
        this.postView = postView;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        BaseEntity body = response.body();
        postView.getLoader().onPinResult(body == null || body.getResult() == null ? "" : body.getResult());
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        super.onFailure(call, t);
        postView.mView.hideLoading();
        postView.mView.showError();
    }
}
