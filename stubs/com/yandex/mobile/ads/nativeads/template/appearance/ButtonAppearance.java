/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template.appearance;

public final class ButtonAppearance {
    public final TextAppearance textAppearance;
    public final int normalColor;
    public final int pressedColor;
    public final int borderColor;
    public final float borderWidth;

    ButtonAppearance(Builder builder) {
        this.textAppearance = builder.textAppearance;
        this.normalColor = builder.normalColor;
        this.pressedColor = builder.pressedColor;
        this.borderColor = builder.borderColor;
        this.borderWidth = builder.borderWidth;
    }

    public static final class Builder {
        private TextAppearance textAppearance;
        private int normalColor;
        private int pressedColor;
        private int borderColor;
        private float borderWidth;

        public Builder setTextAppearance(TextAppearance textAppearance) {
            this.textAppearance = textAppearance;
            return this;
        }

        public Builder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setPressedColor(int pressedColor) {
            this.pressedColor = pressedColor;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public ButtonAppearance build() {
            return new ButtonAppearance(this);
        }
    }
}
