/*
 * Robolectric checks of MainActivity's start-up routine, which is run through
 * NetworkCheckRunnable, together with the menu's status list and the playlists screen. setUp logs
 * a user in through AppConfig, answers update-user with success, and makes the player service
 * unbindable. It also clears AdsManager's interstitial loader so each case can tell whether a
 * loader was created. Reports to the backend are read back by joining every recorded update-user
 * body into one string.
 */
package app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.Screens;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ads.AdsManager;
import okhttp3.mockwebserver.RecordedRequest;
import settings.AppConfig;

/** UiRunnable's app cases: 8 the start-up routine, 6 the menu's "show all" row, 7 a playlists list. */
@RunWith(RobolectricTestRunner.class)
public class UiRunnableTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        FakeServer.on("/method/app/update-user", "{\"response\":1}");
        AppConfig.preferences.edit().putInt("user_id", 1).putString("audio_access_token", "t")
                .putString("session_token", "s").commit();
        // After this, binding AudioPlayerService fails instead of starting the real service in the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        // The loader is static and outlives a single case, so it is reset here.
        AdsManager.interstitialLoader = null;
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * The case that passes true relies on start-up to run the routine; cases that pass false run
     * it themselves through NetworkCheckRunnable.
     */
    private static MainActivity main(boolean openApp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_app", openApp);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String updates() {
        StringBuilder all = new StringBuilder();
        for (RecordedRequest request : FakeServer.requests("/method/app/update-user")) {
            // clone reads from a copy of the buffer, so the bodies can be read again the next time
            // this helper is called.
            all.append(request.getBody().clone().readUtf8());
        }
        return all.toString();
    }

    @Test
    public void openAppRunsTheStartupRoutine() throws Exception {
        // The subtitles reply, both flags and the notification permission together let one wait
        // cover all four results: a dialog, an interstitial loader, mix_subtitles.json on disk and
        // a push_enabled report.
        FakeServer.on("/jsons/recsubtitles.json", "[\"Для тебя\"]");
        AppConfig.preferences.edit().putBoolean("showOfferEstimate", true).putBoolean("showAdInterstitial", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = main(true);
        File subtitles = new File(activity.getFilesDir(), "mix_subtitles.json");
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && AdsManager.interstitialLoader != null && subtitles.exists()
                && updates().contains("push_enabled"));
        assertEquals("[\"Для тебя\"]", new String(Files.readAllBytes(subtitles.toPath()), StandardCharsets.UTF_8));
        // With the permission granted, push is reported as "true" and stored in pushEnabled.
        assertTrue(updates().contains("\"value\":\"true\""));
        assertTrue(AppConfig.getBoolean("pushEnabled"));
        // First run: the version is stored, not reported.
        assertEquals("1.1.4", AppConfig.getAppVersion());
        assertFalse(updates().contains("app_version\",\"value"));
        // The rating dialog's button opens the store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.velretec.music",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void newVersionIsReportedAndEndsTheRun() {
        // The stored version 0.9 differs from 1.1.4, so the routine reports app_version and stores
        // 1.1.4. That run then shows no rating dialog and creates no interstitial loader, even
        // though both flags are on.
        AppConfig.preferences.edit().putString("appVersion", "0.9").putBoolean("showOfferEstimate", true)
                .putBoolean("showAdInterstitial", true).commit();
        MainActivity activity = main(false);
        new NetworkCheckRunnable(activity, 6).run();
        Ui.until(() -> updates().contains("\"field\":\"app_version\",\"value\":\"1.1.4\""));
        Ui.settle();
        assertEquals("1.1.4", AppConfig.getAppVersion());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(AdsManager.interstitialLoader);
    }

    @Test
    public void interstitialOnlyForFreeUsersWithTheFlagEveryNthRun() {
        // With interval 1, the call_attempts_interstitial counter traces each run. Premium keeps
        // it at 0, and mode none with the flag off also keeps it at 0. The first eligible run
        // raises it to 1 without loading an ad, and the next eligible run resets it to 0 and
        // creates the loader.
        AppConfig.preferences.edit().putString("appVersion", "1.1.4").putBoolean("showAdInterstitial", true)
                .putInt("intervalInterstitial", 1).putString("mode", "premium").commit();
        MainActivity activity = main(false);
        Runnable routine = new NetworkCheckRunnable(activity, 6);
        routine.run();
        assertEquals(0, AppConfig.getInt("call_attempts_interstitial"));
        AppConfig.putString("mode", "none");
        AppConfig.putBoolean("showAdInterstitial", false);
        routine.run();
        assertEquals(0, AppConfig.getInt("call_attempts_interstitial"));
        AppConfig.putBoolean("showAdInterstitial", true);
        routine.run();
        assertEquals(1, AppConfig.getInt("call_attempts_interstitial"));
        // Settling before this check shows that the counting run does not create a loader, even
        // later.
        Ui.settle();
        assertNull(AdsManager.interstitialLoader);
        routine.run();
        assertEquals(0, AppConfig.getInt("call_attempts_interstitial"));
        Ui.until(() -> AdsManager.interstitialLoader != null);
    }

    @Test
    public void offlineNothingRuns() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = main(false);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the version stays "none", nothing under /jsons/ is
        // fetched and no update-user body is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new NetworkCheckRunnable(activity, 6).run();
        Ui.settle();
        assertEquals("none", AppConfig.getAppVersion());
        assertTrue(FakeServer.requests("/jsons/").isEmpty());
        assertEquals("", updates());
    }

    @Test
    public void pushIsSwitchedOffWhenThePermissionIsGone() {
        // A stored pushEnabled of true without the notification permission is reported as "false",
        // and the stored flag is cleared.
        AppConfig.preferences.edit().putBoolean("pushEnabled", true).commit();
        MainActivity activity = main(false);
        new NetworkCheckRunnable(activity, 6).run();
        Ui.until(() -> updates().contains("\"field\":\"push_enabled\",\"value\":\"false\""));
        assertFalse(AppConfig.getBoolean("pushEnabled"));
    }

    @Test
    public void menuStatusesPastThreeWaitForShowAll() {
        // Four statuses give five children: three shown rows, a hidden fourth row and a show-all
        // row. Clicking that row removes it and shows all four statuses in order.
        FakeServer.on("/method/app/items-search", "[{\"title\":\"s1\"},{\"title\":\"s2\"},{\"title\":\"s3\"},{\"title\":\"s4\"}]");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LinearLayout statuses = menu.findViewById(R.id.statuses_container);
        Ui.until(() -> statuses.getChildCount() == 5);
        assertEquals(View.GONE, statuses.getChildAt(3).getVisibility());
        statuses.getChildAt(4).findViewById(R.id.showAll).performClick();
        assertEquals(4, statuses.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, statuses.getChildAt(i).getVisibility());
            assertEquals("s" + (i + 1), ((TextView) statuses.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
    }

    /**
     * One playlist has owner 5 and the other has the negative owner -6; the canned users.get reply
     * answers for id 5 and the groups.getById reply for id 6.
     */
    private static final String PLAYLISTS = "{\"response\":{\"count\":2,\"items\":["
            + "{\"id\":1,\"owner_id\":5,\"title\":\"P1\"},{\"id\":2,\"owner_id\":-6,\"title\":\"P2\"}]}}";

    private static PlaylistsFragmentItems playlists(int userId) {
        FakeServer.on("/method/audio.getPlaylists", PLAYLISTS);
        FakeServer.on("/method/users.get", "{\"response\":[{\"id\":5,\"first_name\":\"A\",\"last_name\":\"B\"}]}");
        FakeServer.on("/method/groups.getById", "{\"response\":[{\"id\":6,\"name\":\"G\"}]}");
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        // The user_id argument chooses whose playlists the screen requests.
        return Screens.start().open(R.id.fragment_playlists_items, args);
    }

    @Test
    public void friendPlaylistsAreLoadedAndShown() {
        FakeServer.on("/method/app/playlists", "[]");
        PlaylistsFragmentItems fragment = playlists(5);
        Ui.until(() -> fragment.adapter != null && fragment.adapter.items.size() == 2);
        // The regex pulls owner_id out of the form-encoded body, which confirms that user id 5 was
        // sent unchanged.
        assertEquals("5", FakeServer.requests("/method/audio.getPlaylists").get(0).getBody().readUtf8().replaceAll(".*owner_id=(-?\\d+).*", "$1"));
        // P2 is shown first even though the reply lists P1 first, so the shown order differs from
        // the reply's order.
        assertEquals("P2", ((Playlist) fragment.adapter.items.get(0)).title);
        assertEquals(View.GONE, PlaylistsFragmentItems.noResultsView.getVisibility());
        Ui.until(() -> !FakeServer.requests("/method/groups.getById").isEmpty() && !FakeServer.requests("/method/users.get").isEmpty());
    }

    @Test
    public void chartKeepsOnlyTheListedPlaylistsWithTheirPlays() {
        FakeServer.on("/method/app/playlists", "[{\"playlist_id\":\"2\",\"views\":9},{\"playlist_id\":\"7\",\"views\":1}]");
        // For this owner id the list is filtered by the app/playlists reply: only playlist 2 is
        // kept and its 9 views become plays, while id 7 matches no playlist.
        PlaylistsFragmentItems fragment = playlists(-227343063);
        Ui.until(() -> fragment.adapter != null && !fragment.adapter.items.isEmpty());
        assertEquals(1, fragment.adapter.items.size());
        Playlist shown = (Playlist) fragment.adapter.items.get(0);
        assertEquals("P2", shown.title);
        assertEquals(9, shown.plays);
    }
}
