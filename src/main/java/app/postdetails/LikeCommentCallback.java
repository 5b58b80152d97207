/*
 * Handles the response to liking a comment. When the body's result equals "liked", it reloads the
 * media through the presenter; otherwise it only hides the loading indicator.
 */
package app.postdetails;

import app.base.BaseView;
import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public final class LikeCommentCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        BaseEntity baseEntity = response.body();
        boolean contains = false;
        if (baseEntity != null) {
            contains = Objects.equals(baseEntity.getResult(), "liked");
        }
        if(contains) {
            // On success the loading indicator stays up: loadMedia's own callback hides it after
            // showComments, passing true as the flag.
            PostDetailPresenter presenter = this.presenter;
            String mediaId = this.mediaId;
            presenter.loadMedia(mediaId, true);
        } else {
            BaseView view = this.presenter.view;
            // A null view, for example one that has detached, skips the hide.
            PostDetailView postDetailView = (PostDetailView) view;
            if (postDetailView != null) {
                postDetailView.hideLoading();
            }
        }
    }

    public final PostDetailPresenter presenter;

    /**
     * The media to reload after a successful like.
     */
    public final String mediaId;

    public LikeCommentCallback(final PostDetailPresenter presenter, final String mediaId) {
        this.presenter = presenter;
        this.mediaId = mediaId;
    }
}
