/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template.appearance;

public final class RatingAppearance {
    public final int progressStarColor;

    RatingAppearance(int progressStarColor) {
        this.progressStarColor = progressStarColor;
    }

    public static final class Builder {
        private int progressStarColor;

        public Builder setProgressStarColor(int progressStarColor) {
            this.progressStarColor = progressStarColor;
            return this;
        }

        public RatingAppearance build() {
            return new RatingAppearance(progressStarColor);
        }
    }
}
