/*
 * Tests the playlist track screen opened with owner, playlist and original ids. The screen loads
 * tracks with audio.get and, for a playlist the user does not own, calls audio.getPlaylists to
 * find the user's copy, which decides whether add or del is shown. setUp logs in and stubs three
 * tracks, and open navigates with a fixed argument set. The follow test relies on the stubbed
 * getPlaylists answers arriving in order.
 */
package com.velretec.music.ui.screens.playlist;

import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistSongsFragmentTest {
    /**
     * NOT_MINE is an empty playlist list, meaning no copy was found; FOLLOWED holds one copy, id
     * 77 of owner 7, whose original is 42/5, which is the playlist opened in the tests.
     */
    private static final String NOT_MINE = "{\"response\":{\"count\":0,\"items\":[]}}";
    private static final String FOLLOWED = "{\"response\":{\"count\":1,\"items\":[{\"id\":77,\"owner_id\":7,\"title\":\"Road\",\"original\":{\"owner_id\":42,\"playlist_id\":5}}]}}";
    /**
     * Each call to open reassigns the activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Screens.login();
        FakeServer.on("/method/audio.get", items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3"), track(3, "C", "Three", 30, "https://x/3.mp3")));
    }

    /**
     * The original ids 42/5, plays 15300 and the title Road are fixed; only the owner and playlist
     * ids vary, and they decide whether the playlist counts as the user's own.
     */
    private View open(int ownerId, int playlistId) {
        activity = Screens.start();
        Bundle args = new Bundle();
        args.putInt("owner_id", ownerId);
        args.putInt("playlist_id", playlistId);
        args.putInt("original_owner_id", 42);
        args.putInt("original_playlist_id", 5);
        args.putInt("plays", 15300);
        args.putString("title", "Road");
        Screens.open(activity, R.id.fragment_playlist_songs, args);
        return Screens.current(activity).requireView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void playlistShowsItsTracks() {
        FakeServer.on("/method/audio.getPlaylists", NOT_MINE);
        View page = open(42, 5);
        // Three stubbed tracks give 4 rows.
        RecyclerView list = Screens.list(page, 4);
        assertTrue(FakeServer.requests("/method/audio.get").stream().anyMatch(r -> r.getBody().clone().readUtf8().equals("album_id=5&owner_id=42")));
        assertEquals("Road", text(page, R.id.title));
        // 15300 plays are shown as 15k, with the remainder below a thousand dropped.
        assertEquals("15k", text(page, R.id.players));
        assertEquals("VK Музыка", text(page, R.id.artist));

        // The items are copied first because the adapter's list may be reordered in place, and
        // comparing as sets only requires the same tracks in any order.
        List<Object> before = new ArrayList<>(((SongAdapter) list.getAdapter()).items);
        page.findViewById(R.id.shuffle).performClick();
        assertEquals(new HashSet<>(before), new HashSet<>(((SongAdapter) list.getAdapter()).items));
    }

    @Test
    public void emptyPlaylistShowsNoResults() {
        FakeServer.on("/method/audio.getPlaylists", NOT_MINE);
        // An empty audio.get answer overrides the three-track stub from setUp.
        FakeServer.on("/method/audio.get", items());
        View page = open(42, 5);
        Ui.until(() -> page.findViewById(R.id.noResults).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void followThenUnfollow() {
        // onEach serves one answer per call: no copy at first, copy 77 after following, and no
        // copy after deleting, which is why three getPlaylists calls are awaited below.
        FakeServer.onEach("/method/audio.getPlaylists", NOT_MINE, FOLLOWED, NOT_MINE);
        FakeServer.on("/method/audio.followPlaylist", "{\"response\":{\"playlist_id\":77,\"owner_id\":7}}");
        FakeServer.on("/method/audio.deletePlaylist", "{\"response\":1}");
        View page = open(42, 5);
        View add = page.findViewById(R.id.add);
        View del = page.findViewById(R.id.del);
        Ui.until(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, del.getVisibility());

        add.performClick();
        // The check that follows finds the user's own copy of the playlist.
        Ui.until(() -> del.getVisibility() == View.VISIBLE && PlaylistSongsFragment.playlistId == 77);
        // Following targets the original 42/5 playlist, not the ids of the copy.
        assertTrue(FakeServer.requests("/method/audio.followPlaylist").get(0).getPath().contains("owner_id=42&playlist_id=5&"));
        assertEquals(View.GONE, add.getVisibility());

        del.performClick();
        Ui.until(() -> add.getVisibility() == View.VISIBLE && FakeServer.requests("/method/audio.getPlaylists").size() == 3);
        // The user's own copy found by the check is the one deleted.
        assertTrue(FakeServer.requests("/method/audio.deletePlaylist").get(0).getPath().contains("owner_id=7&playlist_id=77&"));
        assertEquals(View.GONE, del.getVisibility());
    }

    @Test
    public void ownPlaylistOffersDeleteAndFailedFollowSaysSo() {
        // With owner 7 the playlist counts as the user's own: del shows, add stays hidden and no
        // getPlaylists check is made.
        View own = open(7, 5);
        assertEquals(View.VISIBLE, own.findViewById(R.id.del).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.add).getVisibility());
        assertTrue(FakeServer.requests("/method/audio.getPlaylists").isEmpty());

        FakeServer.on("/method/audio.getPlaylists", NOT_MINE);
        // Following fails with error 15; a toast reports it and the add and del buttons keep their
        // state.
        FakeServer.on("/method/audio.followPlaylist", "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}");
        View other = open(42, 5);
        Ui.until(() -> other.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        other.findViewById(R.id.add).performClick();
        // String.valueOf turns a null toast text into the string "null" instead of throwing while
        // no toast exists yet.
        Ui.until(() -> "Не удалось добавить плейлист".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, other.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.del).getVisibility());
    }
}
