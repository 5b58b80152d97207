// Stand-in for the Google Mobile Ads SDK's nativead.NativeAdView, which play-services-ads-lite
// 19.0.1 (the served version) lacks; written from the app's callers: it holds the ad's headline
// and media views, shows the ad's first image in the media view, records the impression, and
// passes a tap on the ad to it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private MediaView mediaView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        if (mediaView != null && ad.getImages() != null && !ad.getImages().isEmpty()) {
            NativeAd.Image image = ad.getImages().get(0);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(image.getDrawable());
            mediaView.removeAllViews();
            mediaView.addView(imageView);
        }
        setOnClickListener(v -> ad.performClick(new Bundle()));
        ad.recordImpression(new Bundle());
    }
}
