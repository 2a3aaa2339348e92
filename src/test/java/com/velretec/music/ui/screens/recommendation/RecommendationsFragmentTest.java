/*
 * Tests the recommendations screen: mix loading and playback, vibe stations and their saved
 * positions, row selection and download, error and offline banners, shortcuts to other screens,
 * and the seasonal snow effect. setUp clears the fragment's static data and stops snow, because
 * isLoaded and the snow handler are static and would otherwise carry over between tests. startedAt
 * reads the player service start requests, and mixListed brings the screen to its listed-mix
 * state, which the selection tests build on.
 */
package com.velretec.music.ui.screens.recommendation;

import static com.velretec.music.ui.base.Screens.SONGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;
import com.velretec.music.utils.AndroidUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsFragmentTest {
    @Before
    public void setUp() {
        Screens.login();
        RecommendationsFragment.clearData();
        RecUtils.stopSnow();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /** The position the player service was started at, once the app started it. */
    static int startedAt() {
        for (int i = 0; i < 200; i++) {
            Ui.settle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) return started.getIntExtra("position", -1);
        }
        throw new AssertionError("no playback started");
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    /** For you after a tap on the mix's play button, with the mix's two tracks listed below. */
    static RecommendationsFragment mixListed(MainActivity s) {
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.onPlayRec).performClick();
        // The wait requires the recycler to be showing this adapter with the two tracks of the
        // mix.
        Ui.until(() -> f.recycler.getAdapter() == f.adapter && f.adapter != null && f.adapter.items.size() == 2);
        return f;
    }

    @Test
    public void mixLoadsPlaysAndOpensItsSongs() {
        FakeServer.on("/method/audio.getRecommendations", SONGS);
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.onPlayRec).performClick();
        // The first tap loads the mix and starts playback at position 0; after loading, a second
        // tap opens the song list instead of loading again.
        Ui.until(() -> RecommendationsFragment.isLoaded);
        assertEquals(0, startedAt());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.playerTrack).getVisibility());
        f.getView().findViewById(R.id.onPlayRec).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_rec_songs, nav(s).getCurrentDestination().getId());
        RecyclerView songs = Screens.current(s).getView().findViewById(R.id.recycler);
        assertEquals(2, songs.getAdapter().getItemCount());
    }

    @Test
    public void mixThenAStationShowTheirTracksAndALongPressSelects() {
        FakeServer.on("/method/audio.getRecommendations", SONGS);
        FakeServer.on("/method/audio.getVibe", Screens.items(Screens.track(21, "C", "Three", 60, "https://x/3.mp3"),
                Screens.track(22, "D", "Four", 60, "https://x/4.mp3"), Screens.track(23, "E", "Five", 60, "https://x/5.mp3")));
        MainActivity s = Screens.start();
        RecommendationsFragment f = mixListed(s);
        // Tapping the v1 station replaces the mix rows with the three vibe tracks.
        f.getView().findViewById(R.id.v1).performClick();
        Ui.until(() -> f.adapter.items.size() == 3);
        // Rows after the header start at getHeaderCount, so this long press selects the second
        // track and the action mode title counts one; select all raises it to 3.
        assertTrue(Screens.row(f.recycler, f.adapter.getHeaderCount() + 1).performLongClick());
        assertEquals("1", f.actionMode.mode.getTitle());
        f.actionMode.onActionItemClicked(f.actionMode.mode, f.actionMode.mode.getMenu().findItem(R.id.item_select_all));
        assertEquals("3", f.actionMode.mode.getTitle());
    }

    @Test
    public void mixRowsPlayOnTapAndDownloadTheirSelection() {
        FakeServer.on("/method/audio.getRecommendations", SONGS);
        MainActivity s = Screens.start();
        RecommendationsFragment f = mixListed(s);
        assertEquals(0, startedAt());
        // A tap on the second track row starts playback at position 1, so positions count tracks
        // without header rows.
        int first = f.adapter.getHeaderCount();
        Screens.row(f.recycler, first + 1).performClick();
        assertEquals(1, startedAt());

        // Once a long press has started selection, a plain tap adds a row instead of playing it;
        // downloading the two selected rows queues 2 requests and closes the action mode.
        assertTrue(Screens.row(f.recycler, first).performLongClick());
        Screens.row(f.recycler, first + 1).performClick();
        assertEquals("2", f.actionMode.mode.getTitle());
        f.actionMode.onActionItemClicked(f.actionMode.mode, f.actionMode.mode.getMenu().findItem(R.id.item_download));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) s.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        assertFalse(f.actionMode.isActive());
    }

    @Test
    public void mixErrorBringsPlayButtonBack() {
        // On error 10 the progress bar goes away, isLoaded stays false, the play icon and the
        // connection banner return, and a further tap does not leave the screen.
        FakeServer.on("/method/audio.getRecommendations", "{\"error\":{\"error_code\":10,\"error_msg\":\"Internal server error\"}}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.onPlayRec).performClick();
        Ui.until(() -> f.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(RecommendationsFragment.isLoaded);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.imagePlay).getVisibility());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.connection_status).getVisibility());
        f.getView().findViewById(R.id.onPlayRec).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_recomended, nav(s).getCurrentDestination().getId());
    }

    @Test
    public void vibeResumesItsStationsSavedPosition() {
        FakeServer.on("/method/audio.getVibe", SONGS);
        // Keys in the Vibe preferences end with the station name: the love station has a saved
        // list and position 1, while the joy station has only a position.
        SharedPreferences vibe = RuntimeEnvironment.getApplication().getSharedPreferences("Vibe", Context.MODE_PRIVATE);
        vibe.edit().putString("previousAudiosvibeLove", "[A - One, B - Two]").putInt("positionvibeLove", 1)
                .putInt("positionvibeJoy", 1).commit();
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.v1).performClick();
        // The love station has a saved list, so playback resumes at its stored position 1.
        assertEquals(1, startedAt());
        // The regex extracts the station parameter from the request body.
        assertEquals("-42", FakeServer.requests("/method/audio.getVibe").get(0).getBody().readUtf8().replaceAll(".*station=(-?\\d+).*", "$1"));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.vibe_love_group).getVisibility());
        // Another station on a new screen: its list was never played, so it starts at the top and is remembered.
        Screens.open(s, R.id.fragment_recomended, null);
        f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.v2).performClick();
        // The joy station has no saved list, so its stored position is not used: playback starts
        // at 0 and the new list is stored under its key.
        assertEquals(0, startedAt());
        assertEquals("[A - One, B - Two]", vibe.getString("previousAudiosvibeJoy", null));
        assertEquals(View.GONE, f.getView().findViewById(R.id.vibe_love_group).getVisibility());
    }

    @Test
    public void shortcutsOpenLocalOfflineAndPlaylists() {
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.offline_songs).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_offline_audios, nav(s).getCurrentDestination().getId());
        nav(s).popBackStack();
        Ui.settle();
        f = (RecommendationsFragment) Screens.current(s);
        f.getView().findViewById(R.id.show_all_playlists).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_playlists_items, nav(s).getCurrentDestination().getId());
        assertEquals(-227343063, nav(s).getCurrentBackStackEntry().getArguments().getInt("user_id"));
        nav(s).popBackStack();
        Ui.settle();
        f = (RecommendationsFragment) Screens.current(s);
        // Without storage permission the local songs stay closed.
        f.getView().findViewById(R.id.downloaded_audios).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_recomended, nav(s).getCurrentDestination().getId());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtil.storagePermission());
        f.getView().findViewById(R.id.downloaded_audios).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_local_songs, nav(s).getCurrentDestination().getId());
    }

    @Test
    public void snowFallsOnlyInTheNewYearSeason() {
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        // Without the season setting, the snow view stays hidden and no snow handler exists.
        assertEquals(View.GONE, f.getView().findViewById(R.id.vNY).getVisibility());
        assertEquals(null, RecUtils.snowHandler);
        // The screen is popped first so that it is created again after the season changes.
        nav(s).popBackStack();
        // Falling flakes animate frame after frame: frames run only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        try {
            AppConfig.putString("season", "new-year");
            Screens.open(s, R.id.fragment_recomended, null);
            f = (RecommendationsFragment) Screens.current(s);
            assertEquals(View.VISIBLE, f.getView().findViewById(R.id.vNY).getVisibility());
            FrameLayout snow = f.getView().findViewById(R.id.animPlace);
            // The snow area gets an explicit 400 by 400 layout so that flakes have room to fall.
            snow.measure(400, 400);
            snow.layout(0, 0, 400, 400);
            // 700 ms of main looper time must produce exactly one flake ImageView.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            int flakes = 0;
            for (int i = 0; i < snow.getChildCount(); i++) if (snow.getChildAt(i) instanceof ImageView) flakes++;
            assertEquals(1, flakes);
        } finally {
            RecUtils.stopSnow();
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void offlineShowsTheConnectionBanner() {
        MainActivity s = Screens.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test models having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.open(s, R.id.fragment_recomended, null);
        RecommendationsFragment f = (RecommendationsFragment) Screens.current(s);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.connection_status).getVisibility());
        assertEquals(f.getString(R.string.no_internet), ((TextView) f.getView().findViewById(R.id.body_connection_status)).getText().toString());
        // While offline, a tap on play sends no request and changes the banner text to the
        // no-connection error.
        f.getView().findViewById(R.id.onPlayRec).performClick();
        Ui.settle();
        assertTrue(FakeServer.requests("/method/audio.getRecommendations").isEmpty());
        assertEquals(f.getString(R.string.error_no_connection), ((TextView) f.getView().findViewById(R.id.body_connection_status)).getText().toString());
    }
}
