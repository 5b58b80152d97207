package app.ads

import app.home.HomeFragment
import au.com.dortelio.entity.MediaEntity
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** A loaded native ad goes into the feed as an "Advertisement" post above the first post. */
class NativeAdListener(private val fragment: HomeFragment) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        if (fragment.view == null) return
        val entity = MediaEntity()
        entity.mediaType = "Advertisement"
        entity.nativeAds = ad
        fragment.mItems.add(0, entity)
        fragment.mAdapter.setMediaItems(fragment.mItems)
    }
}
