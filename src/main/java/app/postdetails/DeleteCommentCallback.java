package app.postdetails;

import app.network.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import kn.b_2;
import kn.z_2;

/**
 * Reports a deletion only when the server answers "comment_deleted"; any other result or a missing
 * body reports false.
 */
public final class DeleteCommentCallback extends ApiCallback<BaseEntity> {
    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        PostDetailView view = this.presenter.view;
        // Nothing is reported once the view has detached.
        if (view != null) {
            BaseEntity baseEntity = response.b;
            boolean result;
            if (baseEntity != null) {
                if (Objects.equals(baseEntity.getResult(), "comment_deleted")) {
                    // if deleted
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
            view.onCommentDeleteResult(result);
        }
    }

    public final PostDetailPresenter presenter;

    public DeleteCommentCallback(final PostDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
