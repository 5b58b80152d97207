package app.post;

import api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Treats an update as successful only when the server result is exactly post_updated.
 */
public final class UpdatePostCallback extends ApiCallback<BaseEntity> {

    public final PostPresenter presenter;

    public UpdatePostCallback(PostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        PostView2 v2 = this.presenter.view;
        // A detached view drops the response.
        if (v2 != null) {
            String result = "";
            if (response.b != null) {
                w_2.d(response.b);
                if (w_2.a(response.b.getResult(), "post_updated")) {
                    result = "post_updated";
                }
            }

            // The message is always empty, whatever the server returned.
            v2.onPostResult(!result.isEmpty(), "");
        }
    }
}
