package app.postdetails;

import app.network.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

/**
 * Passes the returned entity's id to the view; a missing body or a detached view drops the result,
 * and loading is not hidden.
 */
public final class CommentIdCallback extends ApiCallback<BaseEntity> {
    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        BaseEntity baseEntity = response.b;
        if (baseEntity != null) {
            PostDetailView view = this.presenter.view;
            if (view != null) {
                view.onMediaIdReceived(baseEntity.getId());
            }
        }
    }

    public final PostDetailPresenter presenter;

    public CommentIdCallback(final PostDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
