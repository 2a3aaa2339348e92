/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public final class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(new NativeAd() {
                        /** A blank ad carries empty info. */
                        @Override
                        public String getInfo() {
                            return "";
                        }
                    });
                }
            }
        });
    }
}
