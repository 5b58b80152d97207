package app.post;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.view.postview.PostView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A post's deletion (its confirm dialog, DialogClickListener): the post's screen hears whether the
 * server deleted it (result "deleted"), with the post and its row.
 */
public final class DeletePostCallback extends ApiCallback<BaseEntity> {

    public final PostView postView;
    public final MediaEntity media;
    public final int position;

    public DeletePostCallback(PostView postView, MediaEntity media, int position) {
        this.postView = postView;
        this.media = media;
        this.position = position;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        BaseEntity body = response.body();
        postView.getLoader().onDeleteResult(media, position, body != null && "deleted".equals(body.getResult()));
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        super.onFailure(call, t);
        postView.getLoader().onDeleteResult(media, position, false);
    }
}
