package app.market;

import android.content.SharedPreferences;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.PrefsHolder;

import au.com.dortelio.entity.MediaEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/** Loads the centre's buy, swap and sell listings, 20 a page, under a filter. */
public final class MarketListingPresenter extends BasePresenter<MarketListingView> {

    /** Loads page {@code page} (a load-more), or the first page, for the filter. */
    public void load(boolean isLoadMore, String filter, int page) {
        SharedPreferences prefs = PrefsHolder.prefs;
        String centreId = prefs == null ? "" : prefs.getString("pref_centre_id", "");
        String userId = prefs == null ? "" : prefs.getString("pref_user_id", "");
        new ApiClientFactory().service.getMarketListings(centreId, userId, filter == null ? "-" : filter, 20, isLoadMore ? page * 20 : 0)
                .enqueue(new ApiCallback<List<MediaEntity>>() {
                    @Override
                    public void onResponse(Call<List<MediaEntity>> call, Response<List<MediaEntity>> response) {
                        if (view != null) {
                            view.showListings(response.body(), isLoadMore);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MediaEntity>> call, Throwable t) {
                        super.onFailure(call, t);
                        if (view != null) {
                            view.showListings(null, isLoadMore);
                        }
                    }
                });
    }

    /** load with its defaults (as Kotlin's default arguments): mask bit 0 no load-more, bit 1 no filter, bit 2 the first page. */
    public static void load$default(MarketListingPresenter presenter, boolean isLoadMore, String filter, int page, int mask) {
        presenter.load((mask & 1) == 0 && isLoadMore, (mask & 2) != 0 ? null : filter, (mask & 4) != 0 ? 0 : page);
    }
}
