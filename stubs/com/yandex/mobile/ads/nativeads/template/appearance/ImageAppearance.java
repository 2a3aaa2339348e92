/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. Every load answers "no fill" through the listener, so the app's fallback
 * paths run; it never shows an ad and never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template.appearance;

import com.yandex.mobile.ads.nativeads.template.SizeConstraint;

public final class ImageAppearance {
    public final SizeConstraint widthConstraint;

    ImageAppearance(SizeConstraint widthConstraint) {
        this.widthConstraint = widthConstraint;
    }

    public static final class Builder {
        private SizeConstraint widthConstraint;

        public Builder setWidthConstraint(SizeConstraint widthConstraint) {
            this.widthConstraint = widthConstraint;
            return this;
        }

        public ImageAppearance build() {
            return new ImageAppearance(widthConstraint);
        }
    }
}
