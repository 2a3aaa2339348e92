/*
 * Stand-in for the Yandex Mobile Ads SDK, which no package registry serves. It holds only the
 * members this app calls. It fetches nothing: every load reports a blank ad loaded through the
 * listener, so the app's own branches run; it never makes a user ad-free.
 */
package com.yandex.mobile.ads.nativeads.template.appearance;

public final class NativeTemplateAppearance {
    public final ButtonAppearance callToActionAppearance;
    public final TextAppearance titleAppearance;
    public final TextAppearance ageAppearance;
    public final TextAppearance bodyAppearance;
    public final ImageAppearance imageAppearance;
    public final RatingAppearance ratingAppearance;
    public final BannerAppearance bannerAppearance;

    NativeTemplateAppearance(Builder builder) {
        this.callToActionAppearance = builder.callToActionAppearance;
        this.titleAppearance = builder.titleAppearance;
        this.ageAppearance = builder.ageAppearance;
        this.bodyAppearance = builder.bodyAppearance;
        this.imageAppearance = builder.imageAppearance;
        this.ratingAppearance = builder.ratingAppearance;
        this.bannerAppearance = builder.bannerAppearance;
    }

    public static final class Builder {
        private ButtonAppearance callToActionAppearance;
        private TextAppearance titleAppearance;
        private TextAppearance ageAppearance;
        private TextAppearance bodyAppearance;
        private ImageAppearance imageAppearance;
        private RatingAppearance ratingAppearance;
        private BannerAppearance bannerAppearance;

        public Builder withCallToActionAppearance(ButtonAppearance appearance) {
            this.callToActionAppearance = appearance;
            return this;
        }

        public Builder withTitleAppearance(TextAppearance appearance) {
            this.titleAppearance = appearance;
            return this;
        }

        public Builder withAgeAppearance(TextAppearance appearance) {
            this.ageAppearance = appearance;
            return this;
        }

        public Builder withBodyAppearance(TextAppearance appearance) {
            this.bodyAppearance = appearance;
            return this;
        }

        public Builder withImageAppearance(ImageAppearance appearance) {
            this.imageAppearance = appearance;
            return this;
        }

        public Builder withRatingAppearance(RatingAppearance appearance) {
            this.ratingAppearance = appearance;
            return this;
        }

        public Builder withBannerAppearance(BannerAppearance appearance) {
            this.bannerAppearance = appearance;
            return this;
        }

        public NativeTemplateAppearance build() {
            return new NativeTemplateAppearance(this);
        }
    }
}
