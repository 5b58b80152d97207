package app.post;

import api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Treats a create as successful only when the server result is exactly media_posted.
 */
public final class CreatePostCallback extends ApiCallback<BaseEntity> {

    public final PostPresenter presenter;

    public CreatePostCallback(PostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");

        PostView2 view = this.presenter.view;
        if (view != null) {
            // The throwable's message may be null.
            view.onPostResult(false, t.getMessage());
        }
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        PostView2 v2 = this.presenter.view;
        if (v2 != null) {
            String result = "";
            if (response.b != null) {
                w_2.d(response.b);
                if (w_2.a(response.b.getResult(), "media_posted")) {
                    result = "media_posted";
                }
            }
            // The server result is passed on even when it signals failure; it is empty when there
            // is no body.
            String msg = response.b == null ? "" : response.b.getResult();
            v2.onPostResult(!result.isEmpty(), msg);
        }
    }
}
