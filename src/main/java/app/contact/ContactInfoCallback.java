/*
 * Retrofit callback for loading contact info. A response passes its body to the view as the info
 * list, and a failure goes through ApiCallback's handling first. Both paths then hide the loading
 * indicator.
 */
package app.contact;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ContactInfoCallback extends ApiCallback {
    public final ContactPresenter presenter;

    public ContactInfoCallback(final ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        // The view is null when none is attached.
        final ContactView e = this.presenter.view;
        if (e != null) {
            e.hideLoading();
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        final ContactView e = this.presenter.view;
        if (e != null) {
            // Retrofit's body() is null for an unsuccessful HTTP response, so showInfo can receive
            // null here.
            e.showInfo((List) response.body());
        }
        final ContactView e2 = this.presenter.view;
        if (e2 != null) {
            e2.hideLoading();
        }
    }
}
