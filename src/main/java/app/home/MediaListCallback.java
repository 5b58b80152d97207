/*
 * Turns the JSON text ApiHelper delivers into a MediaEntity list and passes it, with the refresh
 * flag, to the presenter's view; every failure path shows null instead.
 */
package app.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import au.com.dortelio.entity.MediaEntity;

import app.util.ApiHelper;

import java.util.List;

public final class MediaListCallback implements ApiHelper.ApiCallback
{
    public final HomePresenter presenter;
    public final boolean refresh;

    @Override
    public final void onResult(boolean z, String str)
    {
        if (z) {
            try {
                // Gson reads through the type token so elements are built as MediaEntity instead
                // of generic maps.
                List fromJson = new Gson().fromJson(str, new MediaListTypeToken().getType());
                HomeView homeView = presenter.view;
                if (homeView != null) {
                    homeView.showMedia(fromJson, refresh);
                }
            } catch (Exception e) {
                HomeView homeView2 = presenter.view;
                if (homeView2 != null) {
                    homeView2.showMedia(null, refresh);
                }
            }
        } else {
            HomeView homeView3 = presenter.view;
            if (homeView3 != null) {
                homeView3.showMedia(null, refresh);
            }
        }
    }

    /**
     * Subclassing keeps the generic List type available at runtime for getType(), which erasure
     * would otherwise drop.
     */
    private static final class MediaListTypeToken extends TypeToken<List<? extends MediaEntity>> {
    }

    public MediaListCallback(HomePresenter presenter, boolean refresh)
    {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
