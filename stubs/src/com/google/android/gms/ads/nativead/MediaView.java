// Stand-in for the Google Mobile Ads SDK's nativead.MediaView, which play-services-ads-lite 19.0.1
// (the served version) lacks; written from the app's callers: the frame that NativeAdView fills
// with the ad's main image.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
