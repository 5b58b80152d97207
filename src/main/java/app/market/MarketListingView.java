package app.market;

import app.base.BaseView;

import au.com.dortelio.entity.MediaEntity;

import java.util.List;

/** The buy, swap and sell listing screen. */
public interface MarketListingView extends BaseView {

    /** items is null when the load failed; a load-more adds them to what is shown. */
    void showListings(List<MediaEntity> items, boolean isLoadMore);
}
