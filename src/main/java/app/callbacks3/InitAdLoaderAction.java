package app.callbacks3;

import android.app.Activity;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import app.ads.AdsManager;
import app.ads.InterstitialLoadListener;

import java.util.Objects;

public final class InitAdLoaderAction implements InitializationListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public InitAdLoaderAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The loader is stored in the static field and gets its listener before the first load, so
     * callbacks from that load reach the listener.
     */
    @Override // com.yandex.mobile.ads.common.InitializationListener
    public final void onInitializationCompleted() {
        AdsManager adsManager = (AdsManager) this.first;
        Activity activity = (Activity) this.second;
        Objects.requireNonNull(adsManager);
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(activity);
        AdsManager.interstitialLoader = interstitialAdLoader;
        interstitialAdLoader.setAdLoadListener(new InterstitialLoadListener(adsManager, activity));
        adsManager.loadInterstitial();
    }
}
