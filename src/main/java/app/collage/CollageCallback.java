/*
 * Retrofit callback for the collage media request that forwards the outcome to the presenter's
 * view, if one is attached. clear is passed through unchanged for both outcomes.
 */
package app.collage;

import au.com.dortelio.entity.MediaEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

public final class CollageCallback extends ApiCallback {
    public final CollagePresenter presenter;
    public final boolean clear;

    public CollageCallback(CollagePresenter presenter, boolean clear) {
        this.presenter = presenter;
        this.clear = clear;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        CollageView view = presenter.view;
        // A failure reaches the view as a null list, after the base class has handled it.
        if (view != null) view.showMediaList(null, clear);
    }

    @Override
    public void onResponse(
        Call call, Response response
    ) {
        CollageView v = presenter.view;
        // Retrofit's body() is null for non-2xx responses, so the view can also get null here.
        if (v != null) v.showMediaList((ArrayList<MediaEntity>) response.body(), clear);
    }
}
