/*
 * Interstitial event callbacks in which only dismissal does anything: it detaches the listener
 * from the shared interstitialAd, clears that field and asks the manager to load the next
 * interstitial.
 */
package app.ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class InterstitialEventListener implements InterstitialAdEventListener {
    public final AdsManager manager;

    public InterstitialEventListener(AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissed() {
        // The shared ad is cleared before the next load, so the dismissed ad is not kept once
        // loadInterstitial runs.
        InterstitialAd interstitialAd = AdsManager.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
            AdsManager.interstitialAd = null;
        }
        // This request does nothing unless AdsManager.interstitialLoader is set.
        this.manager.loadInterstitial();
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
    }
}
