/*
 * Wraps one SharedPreferences file in static typed getters and setters; init opens the file on
 * class load. Most named accessors are aliases over a few keys, each with a fixed default for an
 * absent key. Writes use apply, which updates the in-memory values at once and writes to disk in
 * the background.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.velretec.music.App;

/**
 * The app's one settings/session store: a private SharedPreferences file ("settings"), apart from
 * the default preferences file that holds the night-mode "theme" int and the user photo.
 * Login writes "user_id" and "audio_access_token"; Setting.clearUserData resets them.
 * Remote switches (showAdBanner, intervalNative, ...) are read from the same file.
 */
public class AppConfig {

    /**
     * Both fields hold the same SharedPreferences instance; init sets them together.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences prefs;

    static {
        // The static initializer opens the file the first time the class is used, so App.instance
        // must already be set by then.
        init();
    }

    public static void init() {
        // The null check makes repeated init calls harmless: only the first one opens the file.
        if (preferences == null) {
            preferences = prefs = App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        // A read right after apply already sees the new value, although the disk write happens
        // later.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Absent booleans read as false and absent ints as 0 through these helpers.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The remote variants read this same local file with the same defaults as getBoolean and
     * getInt; nothing here fetches anything.
     */
    public static boolean getRemoteBoolean(String key) {
        return getBoolean(key);
    }

    public static int getRemoteInt(String key) {
        return getInt(key);
    }

    public static int getIntervalValue(String key) {
        return getInt(key);
    }

    // Session

    public static int getUserId() {
        // -1 marks no logged-in user, which differs from the 0 default of getInt.
        return preferences.getInt("user_id", -1);
    }

    /** Genre whose people FriendsRecFragment recommends ("genre_id", 0 = none chosen). */
    public static int getGenreId() {
        return getInt("genre_id");
    }

    public static int userId() {
        return getUserId();
    }

    public static int getOwnerId() {
        return getUserId();
    }

    public static String getAccessToken() {
        // A missing token reads as the literal "none" rather than null.
        return preferences.getString("audio_access_token", "none");
    }

    /** Backend session token, sent as the Session-Token header. */
    public static String getSessionToken() {
        return preferences.getString("session_token", "none");
    }

    public static String getToken() {
        return getSessionToken();
    }

    public static String getDeviceId() {
        // Unlike the other strings here, a missing deviceId returns null.
        return preferences.getString("deviceId", null);
    }

    public static void setLoggedIn(boolean loggedIn) {
        putBoolean("loggedIn", loggedIn);
    }

    public static String getFirstName() {
        return preferences.getString("firstName", "");
    }

    public static String getLastName() {
        return preferences.getString("lastName", "");
    }

    public static String getUserName() {
        // Both user-name getters return only the first name; the last name is never part of them.
        return getFirstName();
    }

    public static String getName() {
        return getFirstName();
    }

    public static String getAppVersion() {
        return preferences.getString("appVersion", "none");
    }

    // Ads mode: "none" means ads are shown; login/server sets another value through setMode.

    public static void setMode(String mode) {
        putString("mode", mode);
    }

    public static String getAdsMode() {
        return preferences.getString("mode", "none");
    }

    public static String getPremiumStatus() {
        return getAdsMode();
    }

    public static boolean isAdFree() {
        // With no stored mode, the default "none" makes this false. Any other stored value,
        // including an empty string, counts as ad-free.
        return !getAdsMode().equals("none");
    }

    // Seasonal theme ("new-year" switches icons and the launcher alias)

    public static String getTheme() {
        // The season lives under the "season" key with the default "none"; the four methods below
        // only return it.
        return preferences.getString("season", "none");
    }

    public static String getSeason() {
        return getTheme();
    }

    public static String getSeasonalTheme() {
        return getTheme();
    }

    public static String getHoliday() {
        return getTheme();
    }

    public static String getEventTheme() {
        return getTheme();
    }

    // "VelreTec Mix" animations switch (SettingsActivity, written by ClickDispatcher case 6)

    public static boolean isMixAnimationEnabled() {
        // Defaults to true, so the mix animations stay on until the switch stores false.
        return preferences.getBoolean("animationVelretecMix", true);
    }

    public static boolean isAnimationEnabled() {
        return isMixAnimationEnabled();
    }

    public static boolean effectsEnabled() {
        return isMixAnimationEnabled();
    }

    // Modes and restrictions; all off unless the stored flag says otherwise

    public static boolean isOfflineMode() {
        // offlineMode backs the three inverse aliases below; they are all true unless the flag is
        // stored as true.
        return getBoolean("offlineMode");
    }

    public static boolean isOnline() {
        return !isOfflineMode();
    }

    public static boolean isEnabled() {
        return !isOfflineMode();
    }

    public static boolean isCacheMode() {
        return !isOfflineMode();
    }

    /**
     * Each flag below reads its own key with the default false, except the aliases that delegate
     * to a neighbour sharing its key.
     */
    public static boolean isGuest() {
        return getBoolean("guest");
    }

    public static boolean isLogoutBlocked() {
        return getBoolean("logoutBlocked");
    }

    public static boolean hasAlternateSession() {
        return getBoolean("alternateSession");
    }

    public static boolean isAlternateSessionActive() {
        return getBoolean("alternateSessionActive");
    }

    public static boolean isStorageShared() {
        return getBoolean("storageShared");
    }

    public static boolean isAutoCache() {
        return getBoolean("autoCache");
    }

    public static boolean useLocalSongs() {
        return getBoolean("useLocalSongs");
    }

    public static boolean localSongsEnabled() {
        return getBoolean("localSongsEnabled");
    }

    public static boolean localSongsAvailable() {
        return getBoolean("localSongsAvailable");
    }

    public static boolean shouldHidePlaylists() {
        return getBoolean("hidePlaylists");
    }

    public static boolean isFriendsUnavailable() {
        return getBoolean("friendsUnavailable");
    }

    public static boolean isChartsDisabled() {
        return getBoolean("chartsDisabled");
    }

    public static boolean isAccessBlocked() {
        return getBoolean("accessBlocked");
    }

    public static boolean isRestricted() {
        return getBoolean("restricted");
    }

    /**
     * Alias of isRestricted; the separate restrictionEnabled key backs isRestrictionEnabled and
     * isRestrictionEnforced.
     */
    public static boolean isAccessRestricted() {
        return isRestricted();
    }

    public static boolean isRestrictionEnabled() {
        return getBoolean("restrictionEnabled");
    }

    public static boolean isRestrictionEnforced() {
        return isRestrictionEnabled();
    }

    public static boolean isLimited() {
        return getBoolean("limited");
    }

    public static boolean isLimitedMode() {
        return isLimited();
    }

    /**
     * limitActive, not limited, also backs isLimitReached and hidesChartsInLimitedMode.
     */
    public static boolean isLimitActive() {
        return getBoolean("limitActive");
    }

    public static boolean isLimitReached() {
        return isLimitActive();
    }

    public static boolean hidesChartsInLimitedMode() {
        return isLimitActive();
    }
}
