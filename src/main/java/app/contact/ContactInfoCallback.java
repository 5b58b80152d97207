package app.contact;

import java.util.List;

import kn.b_2;
import kn.z_2;

import app.network.ApiCallback;

import yc.w_2;

/**
 * Both outcomes hide loading. Failure runs the base handling first.
 */
public final class ContactInfoCallback extends ApiCallback {
    public final ContactPresenter presenter;

    public ContactInfoCallback(final ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(final b_2 call, final Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        super.a(call, t);
        final ContactView e = this.presenter.view;
        if (e != null) {
            e.hideLoading();
        }
    }

    @Override
    public void b(final b_2 call, final z_2 response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        final ContactView e = this.presenter.view;
        if (e != null) {
            // The response body goes to the view as the info list, before loading is hidden.
            e.showInfo((List) response.b);
        }
        final ContactView e2 = this.presenter.view;
        if (e2 != null) {
            e2.hideLoading();
        }
    }
}
