/*
 * Plays one track through the player service and checks that the mini player shown by MainActivity
 * follows it. The checks cover the title and artist text, play and pause driving playWhenReady on
 * the static AudioPlayerService.player, the like button sending audio.add and swapping to its undo
 * button, and the open button moving navigation to the full player screen. The SessionShadows
 * Session and Controller shadows replace the media session classes for the run. setUp calls
 * Sound.freshCache, and tearDown stops the service and resets FakeServer so the static player does
 * not outlive the test.
 */
package com.velretec.music.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.navigation.Navigation;

import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.retrofit.service.SessionShadows;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class})
public class MiniPlayerTest {
    @Before
    public void setUp() throws Exception {
        Sound.freshCache();
    }

    @After
    public void tearDown() {
        Sound.stopService();
        FakeServer.reset();
    }

    @Test
    public void showsThePlayingTrackLikesItAndOpensTheFullPlayer() throws Exception {
        Sound.login();
        MainActivity activity = Sound.main();
        Sound.streams();
        FakeServer.on("/method/audio.add", "{\"response\":55}");
        // Starts playback of a one-track list at index 0.
        Sound.play(Arrays.asList(Sound.track(5, "One", "/one.wav")), 0);
        // MainActivity's bind (flags 0) connects once the service runs.
        Sound.connect(activity);
        MiniPlayer mini = MainActivity.miniPlayer;
        // Track metadata reaches the mini player asynchronously, so the title is polled for before
        // the other fields are read.
        Sound.until(() -> "One".equals(mini.title.getText().toString()));
        assertEquals("Artist 5", mini.summary.getText().toString());
        assertEquals(View.VISIBLE, mini.getVisibility());

        // Pause and play change playWhenReady at once, so it is read straight after each click.
        mini.pause.performClick();
        assertEquals(false, AudioPlayerService.player.getPlayWhenReady());
        mini.play.performClick();
        assertEquals(true, AudioPlayerService.player.getPlayWhenReady());

        mini.onFavorite.performClick();
        Sound.until(() -> mini.onDelFavorite.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mini.onFavorite.getVisibility());
        // Exactly one audio.add shows a single tap sent a single like.
        assertEquals(1, FakeServer.requests("/method/audio.add").size());

        // This button sits in the activity, not in the mini player object, and opens the full
        // player destination.
        activity.findViewById(R.id.open_naw_controller).performClick();
        Ui.settle();
        assertEquals(R.id.view_player_controllers, Navigation.findNavController(activity, R.id.nav_graph).getCurrentDestination().getId());
    }
}
