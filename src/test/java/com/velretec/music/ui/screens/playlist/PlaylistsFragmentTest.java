/*
 * Tests the playlists tab of the collection section and the playlists page of a given user id.
 * Each helper starts a fresh activity and navigates, and openedArgs checks that a row tap lands on
 * the playlist track screen with the expected arguments. audio.get and users.get are stubbed for
 * every test, and each test stubs audio.getPlaylists with its own answer, including an error and a
 * hidden-playlists setting.
 */
package com.velretec.music.ui.screens.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.AppConfig;

/** My playlists (collection tab) and someone's playlists (PlaylistsFragmentItems). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsFragmentTest {
    /**
     * The first playlist belongs to owner 7; the second is a copy whose original is playlist 60 of
     * owner 100, which users.get describes.
     */
    private static final String MINE = "{\"response\":{\"count\":2,\"items\":["
            + "{\"id\":5,\"owner_id\":7,\"title\":\"Mine\",\"plays\":3},"
            + "{\"id\":6,\"owner_id\":7,\"title\":\"Followed\",\"plays\":15300,\"original\":{\"owner_id\":100,\"playlist_id\":60}}]}}";
    private MainActivity activity;

    @Before
    public void setUp() {
        Screens.login();
        FakeServer.on("/method/audio.get", Screens.items());
        FakeServer.on("/method/users.get", "{\"response\":[{\"id\":100,\"first_name\":\"Petr\",\"last_name\":\"P\"}]}");
    }

    /**
     * The collection section hosts several child pages, and only the PlaylistsFragment one is
     * returned.
     */
    private View myPlaylists() {
        activity = Screens.start();
        Screens.open(activity, R.id.fragment_section, null);
        for (Fragment page : Screens.current(activity).getChildFragmentManager().getFragments()) {
            if (page instanceof PlaylistsFragment) return page.requireView();
        }
        throw new AssertionError("no playlists page");
    }

    private Bundle openedArgs() {
        NavBackStackEntry entry = Navigation.findNavController(activity, R.id.nav_graph).getCurrentBackStackEntry();
        assertEquals(R.id.fragment_playlist_songs, entry.getDestination().getId());
        return entry.getArguments();
    }

    @Test
    public void myPlaylistsAreListedAndOpen() {
        FakeServer.on("/method/audio.getPlaylists", MINE);
        View page = myPlaylists();
        RecyclerView list = Screens.list(page, 2);
        assertTrue(Screens.shows(list, "Mine"));
        // The owner-7 playlist gets the own-playlist label, while the copy shows another label and
        // its 15300 plays as 15k.
        assertTrue(Screens.shows(list, "Мой плейлист"));
        assertTrue(Screens.shows(list, "Followed"));
        assertTrue(Screens.shows(list, "VK Музыка"));
        assertTrue(Screens.shows(list, "15k"));
        // The first page asks for owner 7 from offset 0 with a count of 100.
        assertTrue(FakeServer.requests("/method/audio.getPlaylists").get(0).getBody().readUtf8().startsWith("owner_id=7&offset=0&count=100"));

        // Row 1 is the copy, so the arguments carry its id 6 together with its original 60/100.
        Screens.row(list, 1).performClick();
        Ui.settle();
        Bundle args = openedArgs();
        assertEquals(6, args.getInt("playlist_id"));
        assertEquals(60, args.getInt("original_playlist_id"));
        assertEquals(100, args.getInt("original_owner_id"));
    }

    @Test
    public void myPlaylistsHiddenOrRefused() {
        // An error 201 answer ends with the refresh view hidden rather than spinning.
        FakeServer.on("/method/audio.getPlaylists", "{\"error\":{\"error_code\":201,\"error_msg\":\"Access denied\"}}");
        View page = myPlaylists();
        Ui.until(() -> page.findViewById(R.id.refresh).getVisibility() == View.GONE);

        FakeServer.reset();
        // With hidePlaylists set, the tab stays hidden and never asks the server; the reset before
        // it makes the empty request list meaningful.
        AppConfig.putBoolean("hidePlaylists", true);
        View hidden = myPlaylists();
        assertEquals(View.GONE, hidden.findViewById(R.id.refresh).getVisibility());
        assertTrue(FakeServer.requests("/method/audio.getPlaylists").isEmpty());
    }

    private View items(int userId) {
        activity = Screens.start();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        Screens.open(activity, R.id.fragment_playlists_items, args);
        return Screens.current(activity).requireView();
    }

    @Test
    public void someonesPlaylistsAreListedAndOpen() {
        // An empty app/playlists answer keeps both rows of a user's list.
        FakeServer.on("/method/app/playlists", "[]");
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":2,\"items\":[{\"id\":5,\"owner_id\":42,\"title\":\"Road\"},{\"id\":8,\"owner_id\":42,\"title\":\"Sea\"}]}}");
        View page = items(42);
        RecyclerView list = Screens.list(page, 2);
        assertTrue(FakeServer.requests("/method/audio.getPlaylists").get(0).getBody().readUtf8().startsWith("owner_id=42&"));
        Screens.row(list, 0).performClick();
        Ui.settle();
        assertEquals(42, openedArgs().getInt("owner_id"));
    }

    @Test
    public void chartPlaylistsKeepOnlyListedOnesWithTheirViews() {
        // Only playlist 9 is listed, so of the two returned playlists only Top stays, and its
        // 2500000 views are shown as 2M with the fraction dropped.
        FakeServer.on("/method/app/playlists", "[{\"playlist_id\":\"9\",\"views\":2500000}]");
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":2,\"items\":[{\"id\":5,\"owner_id\":-227343063,\"title\":\"Hidden\"},{\"id\":9,\"owner_id\":-227343063,\"title\":\"Top\"}]}}");
        // groups.getById is stubbed with the positive form of the negative owner id used for this
        // page.
        FakeServer.on("/method/groups.getById", "{\"response\":[{\"id\":227343063,\"name\":\"VelreTec\"}]}");
        View page = items(-227343063);
        RecyclerView list = Screens.list(page, 1);
        assertTrue(Screens.shows(list, "Top"));
        assertTrue(Screens.shows(list, "2M"));
    }
}
