/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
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
