/*
 * Reports the outcome of a comment deletion to the presenter's view. The result is true only when
 * the body's result equals "comment_deleted".
 */
package app.postdetails;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public final class DeleteCommentCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        // The view is checked first, so with no attached view the response body is not inspected
        // at all.
        PostDetailView view = this.presenter.view;
        if (view != null) {
            BaseEntity baseEntity = response.body();
            boolean result;
            if (baseEntity != null) {
                if (Objects.equals(baseEntity.getResult(), "comment_deleted")) {
                    // if deleted
                    result = true;
                } else {
                    // Any other result string, including null, is reported as not deleted, as is a
                    // missing body below.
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
