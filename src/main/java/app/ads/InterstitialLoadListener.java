/*
 * Load callback that shows each loaded interstitial at once on the stored activity, with an
 * InterstitialEventListener for the same manager attached first; a failed load does nothing.
 */
package app.ads;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {
    public final AdsManager adsManager;
    public final Activity activity;

    public InterstitialLoadListener(AdsManager adsManager, Activity activity) {
        this.adsManager = adsManager;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad goes into the shared field first, and both later steps act on that field.
        AdsManager.interstitialAd = interstitialAd;

        AdsManager adsManager = this.adsManager;
        Activity activity = this.activity;

        if (AdsManager.interstitialAd != null) {
            AdsManager.interstitialAd.setAdEventListener(new InterstitialEventListener(adsManager));
            AdsManager.interstitialAd.show(activity);
        }

        // Once show returns, the event listener is detached and the shared field is cleared, so
        // AdsManager.interstitialAd is null again when this callback ends.
        if (AdsManager.interstitialAd != null) {
            AdsManager.interstitialAd.setAdEventListener(null);
            AdsManager.interstitialAd = null;
        }
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
    }
}
