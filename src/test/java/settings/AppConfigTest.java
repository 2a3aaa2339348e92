/*
 * Reads and writes AppConfig's stored session values and switches the way the screens use them. It
 * also checks that Setting.clearUserData resets them and empties the audios table in AppDatabase.
 * The tests rely on each run getting a fresh Robolectric application, whose defaults the first
 * test checks.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velretec.music.App;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.ui.screens.settings.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored session and switches, as the screens read them. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void aFreshInstallIsSignedOutWithAdsAndDefaults() {
        // -1 and "none" are the values meaning no signed-in user.
        assertEquals(-1, AppConfig.getUserId());
        assertEquals("none", AppConfig.getAccessToken());
        assertFalse(AppConfig.getBoolean("loggedIn"));
        assertFalse(AppConfig.isAdFree());
        assertEquals("none", AppConfig.getSeason());
        assertTrue(AppConfig.isMixAnimationEnabled());
        assertTrue(AppConfig.isOnline());
    }

    @Test
    public void storedSwitchesTurnTheFlags() {
        // Premium mode alone turns on ad-free and the premium status.
        AppConfig.setMode("premium");
        // offlineMode true makes both isOnline and isEnabled false.
        AppConfig.putBoolean("offlineMode", true);
        assertTrue(AppConfig.isAdFree());
        assertEquals("premium", AppConfig.getPremiumStatus());
        assertFalse(AppConfig.isOnline());
        assertFalse(AppConfig.isEnabled());
    }

    @Test
    public void clearUserDataSignsOutAndRestoresAds() {
        // commit() writes at once, so the values are present before the clear runs.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok")
                .putString("firstName", "Ann").commit();
        AppConfig.setLoggedIn(true);
        AppConfig.setMode("premium");
        // One stored row, so the count of 0 afterwards shows the table was emptied.
        AppDatabase.database().audios().insert(new Audio());

        Setting.clearUserData(App.instance);

        assertEquals(-1, AppConfig.getUserId());
        assertEquals("none", AppConfig.getAccessToken());
        assertFalse(AppConfig.getBoolean("loggedIn"));
        assertFalse(AppConfig.isAdFree());
        // The first name goes back to "", not to the "none" used for the token.
        assertEquals("", AppConfig.getFirstName());
        assertEquals(0, AppDatabase.database().audios().count());
    }
}
