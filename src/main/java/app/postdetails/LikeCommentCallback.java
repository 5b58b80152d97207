package app.postdetails;

import app.base.BaseView;
import app.network.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import kn.b_2;
import kn.z_2;

/**
 * Reloads the media only when the server answers "liked", passing true; any other result or a
 * missing body just hides loading.
 */
public final class LikeCommentCallback extends ApiCallback<BaseEntity> {
    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        BaseEntity baseEntity = response.b;
        boolean contains = false;
        if (baseEntity != null) {
            contains = Objects.equals(baseEntity.getResult(), "liked");
        }
        if(contains) {
            PostDetailPresenter presenter = this.presenter;
            String mediaId = this.mediaId;
            presenter.loadMedia(mediaId, true);
        } else {
            BaseView view = this.presenter.view;
            PostDetailView postDetailView = (PostDetailView) view;
            if (postDetailView != null) {
                postDetailView.hideLoading();
            }
        }
    }

    public final PostDetailPresenter presenter;

    public final String mediaId;

    public LikeCommentCallback(final PostDetailPresenter presenter, final String mediaId) {
        this.presenter = presenter;
        this.mediaId = mediaId;
    }
}
