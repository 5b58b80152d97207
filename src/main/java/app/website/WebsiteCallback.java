/*
 * Retrofit callback that hides the progress indicator on either outcome and, on a response, hands
 * the body to showWebsites.
 */
package app.website;

import au.com.dortelio.entity.SettingEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

public final class WebsiteCallback extends ApiCallback {
    public final WebsitePresenter presenter;

    public WebsiteCallback(WebsitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(
        Call call, Throwable t
    ) {
        // The base class handles the failure first; the view only loses its progress indicator and
        // no list is shown.
        super.onFailure(call, t);
        WebsiteView bv = presenter.view;
        if (bv != null) bv.hideProgress();
    }

    @Override
    public void onResponse(
        Call call, Response response
    ) {
        WebsiteView bv = presenter.view;
        if (bv != null) bv.hideProgress();
        WebsiteView v = presenter.view;
        // Retrofit's body() is null for non-2xx responses, so showWebsites can get null.
        if (v != null) v.showWebsites((List<? extends SettingEntity>) response.body());
    }
}
