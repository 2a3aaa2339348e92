/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. Every load answers "no fill" through the listener, so the app's fallback
 * paths run; it never shows an ad and never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestError;

public final class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        AdRequestError.postNoFill(new AdRequestError.Callback() {
            @Override
            public void onError(AdRequestError error) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
