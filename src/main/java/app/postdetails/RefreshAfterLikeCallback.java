package app.postdetails;

import app.base.BaseView;
import app.network.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

/**
 * Reloads the media after any successful response, whatever its body; on failure only loading is
 * hidden.
 */
public final class RefreshAfterLikeCallback extends ApiCallback<BaseEntity> {
    @Override
    public void a(final b_2<BaseEntity> call, final Throwable t) {
        super.a(call, t);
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
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        this.presenter.loadMedia(this.mediaId, true);
    }
}
