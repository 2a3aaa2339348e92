/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template.appearance;

public final class TextAppearance {
    public final int textColor;
    public final float textSize;

    TextAppearance(Builder builder) {
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
    }

    public static final class Builder {
        private int textColor;
        private float textSize;

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextAppearance build() {
            return new TextAppearance(this);
        }
    }
}
