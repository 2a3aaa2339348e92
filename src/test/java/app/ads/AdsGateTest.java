/*
 * Robolectric checks of when ads are shown. The support screen's banner and the native-ad dialog
 * depend on preference values (mode, showAdBanner, showAdNative, intervalBanner) written straight
 * into AppConfig. The banner case also follows the call_attempts_banner counter across repeated
 * screen openings. FakeServer is reset after each case so canned replies do not carry over into
 * the next one.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.Screens;
import com.velretec.music.ui.screens.support.SupportActivity;
import com.velretec.music.utils.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import settings.AppConfig;

/** Banner and native ads appear only for users without an ad-free mode, when the server's switch is on. */
@RunWith(RobolectricTestRunner.class)
public class AdsGateTest {
    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Builds a fresh support screen on each call, so each call counts as one more screen opening
     * for the banner counter, and returns the banner container's visibility.
     */
    private static int bannerOnSupport() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        return support.findViewById(R.id.ad_container_view).getVisibility();
    }

    @Test
    public void bannerOnlyForFreeUsersWithTheSwitchEveryNthScreen() {
        // Premium mode hides the banner even though the switch is on and the interval is 1.
        AppConfig.preferences.edit().putString("mode", "premium").putBoolean("showAdBanner", true).putInt("intervalBanner", 1).commit();
        assertEquals(View.GONE, bannerOnSupport());
        AppConfig.preferences.edit().putString("mode", "none").putBoolean("showAdBanner", false).commit();
        assertEquals(View.GONE, bannerOnSupport());
        // With mode none, the switch on and the interval of 1 from above, openings alternate: the
        // first raises call_attempts_banner to 1 and shows no banner, and the second shows the
        // banner and resets the counter to 0.
        AppConfig.putBoolean("showAdBanner", true);
        bannerOnSupport();
        assertEquals(1, AppConfig.getInt("call_attempts_banner"));
        assertEquals(View.VISIBLE, bannerOnSupport());
        assertEquals(0, AppConfig.getInt("call_attempts_banner"));
    }

    @Test
    public void loadedNativeAdShowsInTheTemplateAndTheNextIsPreloaded() {
        // The static native-ad slot is cleared so the dialog must load an ad itself; the final
        // wait then shows that another ad is stored after this one is displayed.
        AdsManager.nativeAd = null;
        AdsManager.nativeLoading = false;
        AppConfig.preferences.edit().putBoolean("showAdNative", true).commit();
        Screens screens = Screens.start();
        AndroidUtil.nativeAdDialog(screens.activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.until(() -> dialog.findViewById(R.id.native_ad_view).getVisibility() == View.VISIBLE);
        // The template's image view stays hidden while the native ad view is visible.
        assertEquals(View.GONE, dialog.findViewById(R.id.native_ad_image).getVisibility());
        Ui.until(() -> AdsManager.nativeAd != null);
    }

    @Test
    public void noNativeAdForAdFreeUsers() {
        // In premium mode nativeAdDialog opens no dialog at all, so ShadowDialog has none to
        // return.
        AppConfig.preferences.edit().putBoolean("showAdNative", true).putString("mode", "premium").commit();
        Screens screens = Screens.start();
        AndroidUtil.nativeAdDialog(screens.activity);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
