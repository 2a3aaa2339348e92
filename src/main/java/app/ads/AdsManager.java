/*
 * Decides whether and how ads from the ad SDK appear, and keeps the shared state between calls in
 * static fields. showNativeAd and showBanner read a remote ads mode, a per-format flag and a
 * per-format call counter, so an ad can be limited to one call in every interval plus one. A
 * native ad is styled first and then filled from the single ad cached by preloadNativeAd, or else
 * from an on-demand load; either path starts the next preload. A failed on-demand load hands the
 * views to a background task. Interstitials need interstitialLoader to be set before
 * loadInterstitial does anything, and the two interstitial listener classes clear interstitialAd.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;
import com.yandex.mobile.ads.nativeads.template.SizeConstraint;
import com.yandex.mobile.ads.nativeads.template.appearance.BannerAppearance;
import com.yandex.mobile.ads.nativeads.template.appearance.ButtonAppearance;
import com.yandex.mobile.ads.nativeads.template.appearance.ImageAppearance;
import com.yandex.mobile.ads.nativeads.template.appearance.NativeTemplateAppearance;
import com.yandex.mobile.ads.nativeads.template.appearance.RatingAppearance;
import com.yandex.mobile.ads.nativeads.template.appearance.TextAppearance;

import settings.AppConfig;

import androidx.core.content.ContextCompat;

public final class AdsManager {
    /**
     * Loader for the preload that is running; each of its callbacks sets this back to null.
     */
    public static NativeAdLoader nativeLoader;
    /**
     * Holds the newest on-demand loader until one of its callbacks runs.
     */
    private static NativeAdLoader demandLoader;
    /**
     * At most one preloaded native ad waits here; showNativeAd uses it once and clears it.
     */
    public static NativeAd nativeAd;
    /**
     * True while a preload is running, so preloadNativeAd starts no second request; both preload
     * callbacks reset it.
     */
    public static boolean nativeLoading = false;

    /**
     * While this is null, loadInterstitial is a no-op.
     */
    public static InterstitialAdLoader interstitialLoader;

    /**
     * The interstitial being shown; it is set by InterstitialLoadListener and cleared by it and by
     * InterstitialEventListener.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Resolves the attribute with references followed and returns the colour of the resource it
     * points to. Only typedValue.resourceId reaches getColor, so the attribute must resolve to a
     * colour resource.
     */
    public static int resolveThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        return ContextCompat.getColor(context, typedValue.resourceId);
    }

    /**
     * When callAttempts is true, the call counts toward the native interval; when false, the ad
     * shows at once whenever the mode and flag allow. A null activity or view, or no connection,
     * returns before anything changes.
     */
    public static void showNativeAd(Activity activity, View view, boolean callAttempts) {
        if (activity == null || view == null) return;
        if (!AndroidUtil.hasConnection()) return;

        boolean showAdofig = AppConfig.getBoolean("showAdNative");
        String cheackadsModeNative = AppConfig.getAdsMode();
        NativeBannerView template = view.findViewById(R.id.native_ad_view);
        ImageView nativeAdImageView = view.findViewById(R.id.native_ad_image);

        // The fallback image is hidden on every call that passes the connection check, even when
        // no ad follows.
        if (nativeAdImageView != null) {
            nativeAdImageView.setVisibility(View.GONE);
        }

        // Native ads are used only when the ads mode is "none" and showAdNative is set; otherwise
        // the template is left as it was.
        if (cheackadsModeNative.equals("none") && showAdofig) {
            if (callAttempts) {
                int callAtteempts = AppConfig.getInt("call_attempts_native");
                int interval = AppConfig.getIntervalValue("intervalNative");
                // Worked example with intervalNative 3: the counter goes 0→1, 1→2 and 2→3, each
                // with an early return. The fourth counted call finds 3 >= 3, resets the counter
                // to 0 and shows, so an ad appears on every fourth call. An interval of 0 or less
                // shows on each call.
                if (interval <= 0 || callAtteempts >= interval) {
                    AppConfig.putInt("call_attempts_native", 0);
                } else {
                    AppConfig.putInt("call_attempts_native", callAtteempts + 1);
                    return;
                }
            }

            if (template == null) {
                Log.e("AdsShowManager", "NativeBannerView is missing in layout!");
                return;
                }
            Log.d("AdsShowManager", "loading");

            // set height this dp
            ViewGroup.LayoutParams params = template.getLayoutParams();
            // The template is forced to full width and 320 dp tall. At density 2.75 that is
            // (int)(320 * 2.75) = 880 px, and the cast drops any fraction.
            float heightDp = 320;
            float density = activity.getResources().getDisplayMetrics().density;
            int heightPx = (int) (heightDp * density);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = heightPx;
            template.setLayoutParams(params);

            // The resolved data of audioPlaceholderBackground becomes the banner background colour
            // further down.
            TypedValue backgroundValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.audioPlaceholderBackground, backgroundValue, true);

            // Title and body take the theme's primary and secondary text colours through
            // resolveThemeColor, so the template follows the active theme; the button, border and
            // rating stars share one fixed colour.
            NativeTemplateAppearance templateAppearance = new NativeTemplateAppearance.Builder()
                    .withCallToActionAppearance(new ButtonAppearance.Builder()
                            .setTextAppearance(new TextAppearance.Builder()
                                    .setTextColor(Color.WHITE)
                                    .setTextSize(16f)
                                    .build())
                            .setNormalColor(Color.parseColor("#C8A2C8")) // color button
                            .setPressedColor(Color.DKGRAY) // color on click
                            .setBorderColor(Color.parseColor("#C8A2C8")) // color border
                            .setBorderWidth(0f)
                            .build())
                    .withTitleAppearance(new TextAppearance.Builder()
                            .setTextColor(AdsManager.resolveThemeColor(activity, android.R.attr.textColorPrimary))
                            .setTextSize(16f)
                            .build())
                    .withAgeAppearance(new TextAppearance.Builder()
                            .setTextSize(12f)
                            .setTextColor(Color.GRAY)
                            .build())
                    .withBodyAppearance(new TextAppearance.Builder()
                            .setTextColor(AdsManager.resolveThemeColor(activity, android.R.attr.textColorSecondary))
                            .setTextSize(12f)
                            .build())
                    .withImageAppearance(new ImageAppearance.Builder()
                            .setWidthConstraint(new SizeConstraint(SizeConstraint.SizeConstraintType.FIXED, 60))
                            .build())
                    .withRatingAppearance(new RatingAppearance.Builder()
                            .setProgressStarColor(Color.parseColor("#C8A2C8"))
                            .build())
                    .withBannerAppearance(new BannerAppearance.Builder()
                            .setBackgroundColor(backgroundValue.data).build())
                    .build();

            // Appearance is applied before either fill path, so preloaded and on-demand ads are
            // styled the same way.
            template.applyAppearance(templateAppearance);

            // A cached ad is used at once. The field is cleared before preloadNativeAd runs, so
            // that ad is not set a second time and the next preload can refill the cache.
            if (nativeAd != null) {
                Log.d("AdsShowManager", "preloadedNativeAd != null");
                template.setAd(nativeAd);
                nativeAd = null;
                preloadNativeAd(activity); // preload next
                return;
            }
            Log.d("AdsShowManager", "loading2");
            // With no cached ad, a fresh loader fetches one on demand. A callback clears
            // demandLoader only if no later call has replaced it with a newer loader.
            final NativeAdLoader loader = new NativeAdLoader(activity);
            demandLoader = loader;
            loader.setNativeAdLoadListener(new NativeAdLoadListener() {
                @Override
                public void onAdLoaded(NativeAd ad) {
                    if (demandLoader == loader) demandLoader = null;
                    // On success the template is shown, the fallback image stays hidden and the
                    // preload cache is refilled for the next call.
                    template.setVisibility(View.VISIBLE);
                    if(nativeAdImageView != null){
                        nativeAdImageView.setVisibility(View.GONE);
                    }
                    template.setAd(ad);
                    preloadNativeAd(activity); // preload next
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    if (demandLoader == loader) demandLoader = null;
                    Log.w("AdsShowManager", "Ad failed to load: " + adRequestError.getDescription());
                    // Without a fallback image view the failure is only logged.
                    if(nativeAdImageView == null) {
                        Log.e("AdsShowManager", "native_ad_image is null \u2014 fallback not shown.");
                        return;
                    }
                    // BackgroundTask kind 0 checks the connection off the UI thread. If that check
                    // passes, it posts an ArtistQueriesLoader built from the template, image and
                    // activity to the UI thread.
                    Thread backgroundCheckThread = new Thread(new BackgroundTask(activity, template, nativeAdImageView, 0));
                    backgroundCheckThread.start();
                }
            });

            loader.loadAd(new NativeAdRequestConfiguration.Builder("R-M-0000000-4").build());
        }
    }

    /**
     * Fills nativeAd for a later showNativeAd call. It returns without loading when offline, when
     * the context is null or while another preload is running.
     */
    public static void preloadNativeAd(Context context) {
        if (!AndroidUtil.hasConnection()) return;
        if (context == null)
            return;
        if (nativeLoading)
            return;

        nativeLoading = true;
        nativeLoader = new NativeAdLoader(context);
        nativeLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                nativeLoader = null;
                // A loaded ad whose getInfo is null is dropped and the cache stays empty; either
                // way nativeLoading is reset so a later call can try again.
                if (ad.getInfo() != null) {
                    nativeAd = ad;
                    nativeLoading = false;
                } else {
                    nativeAd = null;
                    nativeLoading = false;
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // A failure leaves the cache empty and frees the guard, so the next show falls
                // back to an on-demand load.
                nativeLoader = null;
                nativeAd = null;
                nativeLoading = false;
            }
        });

        nativeLoader.loadAd(new NativeAdRequestConfiguration.Builder("R-M-0000000-4").build());
    }

    /**
     * Unlike the native methods, this one needs an AdsManager instance. It applies the same mode
     * and flag checks, and every call counts against intervalBanner.
     */
    public void showBanner(Context context, BannerAdView adView) {
        if (!AndroidUtil.hasConnection()) return;
        if (context == null)
            return;
        if (adView == null)
            return;

        boolean showAd = AppConfig.getBoolean("showAdBanner");
        String checkAdsModeBanner = AppConfig.getAdsMode();
        if (checkAdsModeBanner.equals("none") && showAd) {
            int callAttempts = AppConfig.getInt("call_attempts_banner");
            // Worked example with intervalBanner 2: the counter goes 0→1 and 1→2, each with an
            // early return. The third call finds 2 not below 2, resets the counter to 0 and loads.
            // An interval of 0 or less loads on every call.
            if (AppConfig.getIntervalValue("intervalBanner") > 0
                    && callAttempts < AppConfig.getIntervalValue("intervalBanner")) {
                callAttempts++;
                AppConfig.putInt("call_attempts_banner", callAttempts);
                return;
            }
            AppConfig.putInt("call_attempts_banner", 0);

            adView.setVisibility(View.VISIBLE);
            // The inline size is computed with a context wrapped in AppTheme, 330 dp wide with a
            // maximum height of 80 dp.
            Context themedContext = new ContextThemeWrapper(context, R.style.AppTheme);
            adView.setAdUnitId("R-M-0000000-1");
            adView.setAdSize(BannerAdSize.inlineSize(themedContext, 330, 80));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // When banners are off, the view is hidden and the call counter is left unchanged.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * A request starts only when interstitialLoader is set; its result goes to whatever load
     * listener that loader carries.
     */
    public void loadInterstitial() {
        if (interstitialLoader != null) {
            AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder("R-M-0000000-2").build();
            interstitialLoader.loadAd(adRequestConfiguration);
        }
    }
}
