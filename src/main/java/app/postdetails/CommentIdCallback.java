/*
 * Handles a response whose body is a BaseEntity by passing that entity's id to the presenter's
 * view through onMediaIdReceived. Nothing happens when the body is null or no view is attached.
 */
package app.postdetails;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

public final class CommentIdCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        BaseEntity baseEntity = response.body();
        if (baseEntity != null) {
            // The view is read from the presenter at response time, so it is null if the view
            // detached while the call was running.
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
