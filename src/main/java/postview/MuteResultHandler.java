/*
 * Reports the mute request's outcome through the PostView's mView. The muted message shows on
 * success, and the view's generic error shows otherwise.
 */
package postview;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.postview.PostView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Turning a post's notifications off (its options menu): says so when the server answers "muted".
 */
public final class MuteResultHandler extends ApiCallback<BaseEntity> {

    public final PostView postView;

    public MuteResultHandler(PostView postView) {
        this.postView = postView;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        BaseEntity body = response.body();
        // A null body, which Retrofit gives for an error status, or any result other than "muted"
        // counts as failure.
        if (body != null && "muted".equals(body.getResult())) {
            postView.mView.showMessage(R.string.msg_post_muted);
        } else {
            postView.mView.showError();
        }
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        // The base ApiCallback handling runs first, then the view shows the same error as a
        // rejected mute.
        super.onFailure(call, t);
        postView.mView.showError();
    }
}
