/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. Every load answers "no fill" through the listener, so the app's fallback
 * paths run; it never shows an ad and never makes a user ad-free.
 */
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

public final class AdRequestError {
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** Runs the "no fill" answer on the main thread, as the SDK delivers its callbacks there. */
    public static void postNoFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new AdRequestError(NO_FILL, "Ad request completed, but no ads are available (stand-in SDK)"));
            }
        });
    }

    public interface Callback {
        void onError(AdRequestError error);
    }
}
