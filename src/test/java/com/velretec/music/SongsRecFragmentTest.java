/*
 * Checks the recommendations mix screen when it is opened the way the home shortcut does, with
 * default_loading_audios set. setUp clears the static SongsRecFragment.recSongs so an earlier
 * test's list is not reused, then signs in through Sound.login. Each test answers
 * audio.getRecommendations from FakeServer and opens the mix. It then checks the adapter, the
 * static noResults view, and whether a service intent with a play position was started.
 */
package com.velretec.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.base.Screens;
import com.velretec.music.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongsRecFragmentTest {
    @Before
    public void setUp() {
        SongsRecFragment.recSongs = null;
        Sound.login();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /** The "VelreTec Mix" shortcut: the mix screen asked to load at once. */
    private SongsRecFragment openMix(MainActivity activity) {
        Bundle args = new Bundle();
        args.putBoolean("default_loading_audios", true);
        Navigation.findNavController(activity, R.id.nav_graph).navigate(R.id.fragment_rec_songs, args);
        Ui.settle();
        // The open screen is taken as the primary navigation fragment of the nav_graph host's
        // child fragment manager.
        return (SongsRecFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_graph)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Takes started service intents in order and returns the first one that has a position extra.
     * Intents without that extra are used up and skipped. Returns null once none are left.
     */
    private static Intent playStart() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.hasExtra("position")) return intent;
        }
        return null;
    }

    @Test
    public void mixLoadsAndPlaysItsFirstSong() {
        FakeServer.on("/method/audio.getRecommendations", Screens.SONGS);
        MainActivity activity = Sound.main();
        SongsRecFragment mix = openMix(activity);
        // The adapter is expected to reach two items from the Screens.SONGS reply.
        Ui.until(() -> mix.adapter != null && mix.adapter.getItemCount() == 2);
        // The title is the app name followed by " Mix".
        assertEquals(getString(R.string.app_name) + " Mix", ((TextView) mix.getView().findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, SongsRecFragment.noResults.getVisibility());
        // A one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        Ui.until(() -> (started[0] = playStart()) != null);
        // Playback starts at position 0, the first song.
        assertEquals(0, started[0].getIntExtra("position", -1));
        RecyclerView list = mix.getView().findViewById(R.id.recycler);
        assertEquals(list.getAdapter(), mix.adapter);
    }

    @Test
    public void emptyMixShowsTheEmptyViewAndPlaysNothing() {
        FakeServer.on("/method/audio.getRecommendations", "{\"response\":{\"count\":0,\"items\":[]}}");
        MainActivity activity = Sound.main();
        SongsRecFragment mix = openMix(activity);
        // recSongs was set to null in setUp, so a non-null value together with one recorded
        // request means this reply has been handled.
        Ui.until(() -> FakeServer.requests("/method/audio.getRecommendations").size() == 1 && SongsRecFragment.recSongs != null);
        Ui.settle();
        assertEquals(View.VISIBLE, SongsRecFragment.noResults.getVisibility());
        // No started service intent carries a position, so nothing was played, yet the adapter
        // still exists for the empty list.
        assertNull(playStart());
        assertNotNull(mix.adapter);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
