/*
 * Refreshes the media after any response, whatever its body says. A network failure only hides the
 * loading indicator.
 */
package app.postdetails;

import app.base.BaseView;
import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

public final class RefreshAfterLikeCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onFailure(final Call<BaseEntity> call, final Throwable t) {
        // The base class's failure handling runs first, then loading is hidden if a view is still
        // attached.
        super.onFailure(call, t);
        final BaseView view = this.presenter.view;
        final PostDetailView postDetailView = (PostDetailView) view;
        if (postDetailView != null) {
            postDetailView.hideLoading();
        }
    }

    public final PostDetailPresenter presenter;

    public final String mediaId;

    public RefreshAfterLikeCallback(final PostDetailPresenter presenter, final String mediaId) {
        this.presenter = presenter;
        this.mediaId = mediaId;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        // The body is not checked, so even an unsuccessful result triggers a reload with the flag
        // true.
        this.presenter.loadMedia(this.mediaId, true);
    }
}
