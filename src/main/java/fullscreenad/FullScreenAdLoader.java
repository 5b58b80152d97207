/*
 * Calls a_2.a on construction with the context, the string R.string.ads_full_screen_ads_id and a
 * new d_2. The a_2 delivered to callback b is kept in a public field.
 */
package fullscreenad;

import ad.a_2;
import ad.b_2;

import android.content.Context;

import au.com.dortelio.littletikes.R;

import rc.d_2;
import rc.h_2;

public final class FullScreenAdLoader {

    public a_2 interstitialAd;

    public FullScreenAdLoader(Context context) {
        a_2.a(
                context,
                context.getString(R.string.ads_full_screen_ads_id),
                new d_2(new d_2.a_2()),
                new b_2() {
                    @Override
                    public void a(h_2 adError) {
                        // Callback a sets the field to null, so callers must check it before use.
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object o) {
                        a_2 interstitialAd = (a_2) o;
                        FullScreenAdLoader.this.interstitialAd = interstitialAd;
                    }
                });
    }
}
