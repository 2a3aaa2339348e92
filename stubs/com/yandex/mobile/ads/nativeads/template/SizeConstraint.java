/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template;

public final class SizeConstraint {
    /** The app builds one for the native ad template; nothing reads it back without an ad. */
    public SizeConstraint(SizeConstraintType type, float value) {
    }

    public enum SizeConstraintType {
        FIXED, FIXED_BANNER_RATIO, PREFERRED_RATIO
    }
}
