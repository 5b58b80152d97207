package app.belvelix;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import app.network.ApiCallback;

import yc.w_2;

/**
 * A failure always reports false. Success reports based on the body's result compared with
 * "uploaded".
 */
public final class UploadCallback extends ApiCallback<BaseEntity> {
    public final BelvelixPresenter presenter;

    public UploadCallback(final BelvelixPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(final b_2<BaseEntity> call, final Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        super.a(call, t);
        final BelvelixView e = this.presenter.view;
        if (e != null) {
            e.showUploadStatus(false);
        }
    }

    @Override
    public void b(final b_2<BaseEntity> call, final z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        final BelvelixView e = this.presenter.view;
        if (e != null) {
            final Object body = response.b;
            // The body is read only while a view is attached.
            w_2.d(body);
            e.showUploadStatus(w_2.a((Object) ((BaseEntity) body).getResult(), (Object) "uploaded"));
        }
    }
}
