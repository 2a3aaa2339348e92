/*
 * Tests the track info page, which looks the track up by owner and id, shows its title and artist,
 * and loads the first main artist's tracks and albums into two child fragments by that artist's
 * id. A getById reply with an empty array shows the no-results view instead and asks for no artist
 * tracks. setUp only logs in, and each test sets its own answers before starting MainActivity.
 */
package com.velretec.music.ui.screens.audioInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioInfoFragmentTest {
    @Before
    public void setUp() {
        Screens.login();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Both arguments are strings. The getById body carries them owner first, so "-3" and "11"
     * become audios=-3_11.
     */
    static Bundle track() {
        Bundle args = new Bundle();
        args.putString("song_id", "11");
        args.putString("owner_id", "-3");
        return args;
    }

    /**
     * Returns zero for a missing list or adapter, so the poll below can run before the child
     * fragments have built their lists.
     */
    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void trackPageShowsTrackArtistTracksAndAlbums() {
        // The main artist's id band1 is what both later artist requests must carry as artist_id.
        FakeServer.on("/method/audio.getById", "{\"response\":[{\"id\":11,\"owner_id\":-3,\"artist\":\"Band\",\"title\":\"Song\",\"duration\":60,"
                + "\"url\":\"https://x/1.mp3\",\"main_artists\":[{\"name\":\"Band\",\"domain\":\"band1\",\"id\":\"band1\"}]}]}");
        FakeServer.on("/method/audio.getAudiosByArtist", "{\"response\":{\"count\":2,\"items\":["
                + "{\"id\":21,\"owner_id\":3,\"artist\":\"Band\",\"title\":\"Hit\",\"duration\":60,\"url\":\"https://x/1.mp3\"},"
                + "{\"id\":22,\"owner_id\":3,\"artist\":\"Band\",\"title\":\"Other\",\"duration\":70,\"url\":\"https://x/2.mp3\"}]}}");
        FakeServer.on("/method/audio.getAlbumsByArtist", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":-3,\"title\":\"Album\"}]}}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_info_audio, track());
        AudioInfoFragment info = (AudioInfoFragment) Screens.current(s);
        // The title fills in only after the getById reply, so it is polled for; the artist is
        // checked once the title is there.
        Ui.until(() -> "Song".equals(((TextView) info.getView().findViewById(R.id.title)).getText().toString()));
        assertEquals("Band", ((TextView) info.getView().findViewById(R.id.artist)).getText().toString());
        assertTrue(FakeServer.requests("/method/audio.getById").get(0).getBody().readUtf8().contains("audios=-3_11"));
        // Both children live in the info fragment's own child manager. The track list needs at
        // least two rows, and the album list exactly the single album returned.
        Ui.until(() -> {
            AudiosArtist tracks = (AudiosArtist) info.getChildFragmentManager().findFragmentById(R.id.artist_audios);
            AlbomsArtist albums = (AlbomsArtist) info.getChildFragmentManager().findFragmentById(R.id.artist_alboms);
            return tracks != null && albums != null && rows(tracks.recycler) >= 2 && rows(albums.recyclerView) == 1;
        });
        assertTrue(FakeServer.requests("/method/audio.getAudiosByArtist").get(0).getBody().readUtf8().contains("artist_id=band1"));
        assertTrue(FakeServer.requests("/method/audio.getAlbumsByArtist").get(0).getBody().readUtf8().contains("artist_id=band1"));
    }

    @Test
    public void unknownTrackShowsNoResults() {
        FakeServer.on("/method/audio.getById", "{\"response\":[]}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_info_audio, track());
        AudioInfoFragment info = (AudioInfoFragment) Screens.current(s);
        Ui.until(() -> info.getView().findViewById(R.id.noResults).getVisibility() == View.VISIBLE);
        // Artist requests follow from the getById reply, so an empty reply must leave none
        // recorded.
        assertTrue(FakeServer.requests("/method/audio.getAudiosByArtist").isEmpty());
    }
}
