/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. Every load answers "no fill" through the listener, so the app's fallback
 * paths run; it never shows an ad and never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template;

public final class SizeConstraint {
    private final SizeConstraintType type;
    private final float value;

    public SizeConstraint(SizeConstraintType type, float value) {
        this.type = type;
        this.value = value;
    }

    public SizeConstraintType getSizeConstraintType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public enum SizeConstraintType {
        FIXED, FIXED_BANNER_RATIO, PREFERRED_RATIO
    }
}
