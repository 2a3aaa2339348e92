/*
 * Robolectric tests for the full-screen player and the queue screen. Each test queues tracks,
 * reaches a screen through the main activity, the player activity or a direct fragment
 * transaction, connects that screen to the player service, and then checks views and the static
 * AudioPlayerService.player. setUp and tearDown reset the sound cache and the fake server around
 * every test, so recorded requests and player state do not carry over. The open helper is the
 * shared path for the first two tests.
 */
package com.velretec.music.ui.screens.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.exoplayer2.Player;
import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.retrofit.service.SessionShadows;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.widget.SeekTimeBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import settings.AppConfig;

/**
 * Every test here runs with session and controller calls routed through the SessionShadows
 * classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class})
public class NowPlayingFragmentTest {
    @Before
    public void setUp() throws Exception {
        Sound.freshCache();
        FakeServer.reset();
        Sound.streams();
    }

    @After
    public void tearDown() {
        Sound.stopService();
        FakeServer.reset();
    }

    /** Music plays; the user opens the app and taps the mini player. */
    private NowPlayingFragment open(MainActivity[] host) throws Exception {
        Sound.play(Arrays.asList(Sound.track(5, "One", "/one.wav")), 0);
        Sound.reaches(0);
        Sound.login();
        Sound.streams();
        MainActivity activity = host[0] = Sound.main();
        Sound.connect(activity);
        // The click on the mini player starts a navigation, and Ui.settle lets it finish before
        // the fragment lookup below.
        activity.findViewById(R.id.open_naw_controller).performClick();
        Ui.settle();
        // The player screen is the primary navigation fragment of the child manager under
        // nav_graph; the cast throws ClassCastException if another destination is on top.
        NowPlayingFragment fragment = (NowPlayingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_graph).getChildFragmentManager().getPrimaryNavigationFragment();
        // The fragment's own serviceConnection is connected here, and only after that do the tests
        // read its views.
        Sound.connect(fragment.serviceConnection);
        return fragment;
    }

    @Test
    public void showsTheTrackAndCyclesShuffleAndRepeat() throws Exception {
        MainActivity[] host = new MainActivity[1];
        NowPlayingFragment f = open(host);
        assertEquals("One", f.title.getText().toString());
        // The expected subtitle Artist 5 follows the id 5 passed to Sound.track in open.
        assertEquals("Artist 5", f.subtitle.getText().toString());
        // The mini player stays hidden while the full player is shown, and it must be visible
        // again after the back press at the end.
        assertEquals(View.GONE, MainActivity.miniPlayer.getVisibility());

        f.playerView.findViewById(R.id.exo_pause).performClick();
        assertEquals(false, AudioPlayerService.player.getPlayWhenReady());
        SeekTimeBar bar = f.playerView.findViewById(R.id.exo_progress);
        // Seeking needs the full start, set, stop tracking sequence; the position assertion
        // expects the progress value 20000 to arrive as 20000 ms.
        bar.onStartTrackingTouch(bar);
        bar.setProgress(20000);
        bar.onStopTrackingTouch(bar);
        assertEquals(20000, AudioPlayerService.player.getCurrentPosition());

        // Each shuffle button hides itself and shows its opposite, so the next click goes to the
        // other view.
        f.onEnableShuffle.performClick();
        assertTrue(AudioPlayerService.player.getShuffleModeEnabled());
        assertEquals(View.VISIBLE, f.onDisableShuffle.getVisibility());
        f.onDisableShuffle.performClick();
        assertEquals(false, AudioPlayerService.player.getShuffleModeEnabled());
        assertEquals(View.VISIBLE, f.onEnableShuffle.getVisibility());

        // Repeat cycles OFF to ALL to ONE to OFF, and after each step the button for the next step
        // is the visible one.
        f.onDisableRepeat.performClick();
        assertEquals(Player.REPEAT_MODE_ALL, AudioPlayerService.player.getRepeatMode());
        f.onEnableRepeat.performClick();
        assertEquals(Player.REPEAT_MODE_ONE, AudioPlayerService.player.getRepeatMode());
        assertEquals(View.VISIBLE, f.onEnableRepeatCurrent.getVisibility());
        f.onEnableRepeatCurrent.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, AudioPlayerService.player.getRepeatMode());
        assertEquals(View.VISIBLE, f.onDisableRepeat.getVisibility());
        // Going through the repeat cycle must also store the educationRepeat flag.
        assertTrue(AppConfig.preferences.getBoolean("educationRepeat", false));

        host[0].onBackPressed();
        Ui.settle();
        assertEquals(View.VISIBLE, MainActivity.miniPlayer.getVisibility());
    }

    @Test
    public void likesTheTrackAndOpensItsInfoAndArtists() throws Exception {
        MainActivity[] host = new MainActivity[1];
        NowPlayingFragment f = open(host);
        FakeServer.on("/method/audio.add", "{\"response\":55}");
        f.onFavorite.performClick();
        // The add request resolves asynchronously; the wait ends when the remove-favorite button
        // appears, and exactly one audio.add call must have been made.
        Sound.until(() -> f.onDelFavorite.getVisibility() == View.VISIBLE);
        assertEquals(1, FakeServer.requests("/method/audio.add").size());

        f.audioArtists.performClick();
        // The artists dialog is the most recent dialog that ShadowDialog recorded.
        Dialog artists = ShadowDialog.getLatestDialog();
        TextView artist = artists.findViewById(R.id.artistContainer).findViewById(R.id.title);
        assertEquals("Artist 5", artist.getText().toString());

        f.audioInfo.performClick();
        Ui.settle();
        NavController nav = Navigation.findNavController(host[0], R.id.nav_graph);
        assertEquals(R.id.fragment_info_audio, nav.getCurrentDestination().getId());
        // The info screen receives the song id as the string "5", not as an int.
        assertEquals("5", nav.getBackStackEntry(R.id.fragment_info_audio).getArguments().getString("song_id"));
    }

    // This is the notification path: PlayerActivity is built directly and its first fragment is
    // the player, with no main activity and no mini player involved.
    @Test
    public void notificationOpensThePlayerScreen() throws Exception {
        Sound.play(Arrays.asList(Sound.track(5, "One", "/one.wav")), 0);
        Sound.reaches(0);
        Sound.login();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        Ui.settle();
        NowPlayingFragment f = (NowPlayingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Sound.connect(f.serviceConnection);
        assertEquals("One", f.title.getText().toString());
    }

    @Test
    public void queueScreenListsThePlayerQueue() throws Exception {
        // Two tracks are queued with playback at index 1, so the queue screen opens on the second
        // track.
        Sound.play(Arrays.asList(Sound.track(5, "One", "/one.wav"), Sound.track(6, "Two", "/two.wav")), 1);
        Sound.reaches(1);
        Sound.login();
        MainActivity activity = Sound.main();
        CurrentPlaylistFragment queue = new CurrentPlaylistFragment();
        queue.setArguments(new android.os.Bundle());
        // commitNow adds the fragment synchronously, so it is attached before Sound.connect runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, queue).commitNow();
        Sound.connect(queue);
        // Header rows are subtracted so that only the two queued tracks are counted.
        assertEquals(2, queue.adapter.getItemCount() - queue.adapter.getHeaderCount());
        assertEquals("Two", ((com.velretec.music.retrofit.api.model.BaseSong) queue.adapter.items.get(1)).title());
        assertEquals("Текущий плейлист", activity.getSupportActionBar().getTitle().toString());
    }
}
