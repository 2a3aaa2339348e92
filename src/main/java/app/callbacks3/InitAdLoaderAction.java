package app.callbacks3;

import android.app.Activity;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import android.util.SparseArray;
*/

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import app.ads.AdsManager;
import app.ads.InterstitialLoadListener;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.events.FlagSet;
import app.events.ListenerRegistry;
import app.util.Checks;
*/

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
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    /**
     * Every set flag must have a context in the dispatcher. Otherwise requireNonNull throws before
     * the listener is notified.
     */
/*
    @Override // ListenerRegistry.IterationCallback
    public final void onIterationFinished(Object obj, FlagSet flagSet) {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        EventListener listener = (EventListener) obj;
        SparseArray<EventListener.EventContext> contexts = dispatcher.eventContexts;
        SparseArray collected = new SparseArray(flagSet.size());
        for (int i = 0; i < flagSet.size(); i++) {
            Checks.checkIndex(i, flagSet.size());
            int key = flagSet.flags.keyAt(i);
            EventListener.EventContext context = contexts.get(key);
            Objects.requireNonNull(context);
            collected.append(key, context);
        }
        listener.onEventsProcessed();
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        // Kind 1 sends a single update. Every other kind, including 0, sends ready and then
        // completed.
        switch (this.kind) {
            case 1:
                ((EventListener) obj).onPairUpdated();
                return;
            default:
                EventListener listener = (EventListener) obj;
                listener.onPairReady();
                listener.onPairCompleted();
                return;
        }
    }
*/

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
