/*
 * Runs the cache DAOs of AppDatabase.database() as the screens use them. Each test builds model
 * objects from JSON as the API returns them and inserts them. It reads them back either directly
 * or through LiveData via observe. It then checks that each clean or clear call empties only its
 * own rows.
 */
package com.velretec.music.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.velretec.music.retrofit.api.itunes.ItunesAlbum;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Community;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.testing.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The cache tables as the screens use them, on the database App.onCreate builds. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Returns the first non-null list the LiveData emits, waiting for it with Ui.until; the
     * observer stays registered after the value is taken.
     */
    private static <T> List<T> observe(LiveData<List<T>> data) {
        AtomicReference<List<T>> value = new AtomicReference<>();
        data.observeForever(value::set);
        Ui.until(() -> value.get() != null);
        return value.get();
    }

    /**
     * Owner 5 with one main artist; friend_id is set after parsing and decides which per-friend
     * list the row belongs to.
     */
    private static Audio audio(int id, int friendId) throws Exception {
        Audio audio = new Audio(new JSONObject("{\"id\":" + id + ",\"owner_id\":5,\"title\":\"t" + id
                + "\",\"main_artists\":[{\"name\":\"Artist\",\"domain\":\"artist_dom\"}]}"));
        audio.friend_id = friendId;
        return audio;
    }

    /**
     * The type set after parsing picks which of the playlist queries returns the row; every
     * playlist carries the same original and photo objects.
     */
    private static Playlist playlist(int id, String type) throws Exception {
        Playlist playlist = new Playlist(new JSONObject("{\"id\":" + id + ",\"title\":\"p" + id
                + "\",\"original\":{\"playlist_id\":9,\"owner_id\":-3},\"photo\":{\"photo_300\":\"https://x/300.jpg\"}}"));
        playlist.type = type;
        return playlist;
    }

    private static List<Integer> ids(List<Playlist> playlists) {
        List<Integer> ids = new ArrayList<>();
        for (Playlist playlist : playlists) {
            ids.add(playlist.id);
        }
        return ids;
    }

    @Test
    public void cachedAudiosAreKeptPerListAndReadBackWithTheirArtists() throws Exception {
        AudiosDao audios = AppDatabase.database().audios();
        // Ids 1 and 2 go under friend 10 and id 3 under friend 20.
        audios.insert(Arrays.asList(audio(1, 10), audio(2, 10), audio(3, 20)));
        List<Audio> friend10 = observe(audios.byFriend(10));
        assertEquals(2, friend10.size());
        // Of the two rows for friend 10, id 2 comes back first.
        assertEquals(2, friend10.get(0).id);
        // The nested artist list survives the round trip, domain included.
        assertEquals("artist_dom", friend10.get(0).main_artists.get(0).domain);

        // Only friend 10's rows go; the row for friend 20 is still there to read below.
        audios.clear(10);
        assertEquals(0, observe(audios.byFriend(10)).size());
        Audio kept = observe(audios.byFriend(20)).get(0);
        audios.delete(kept);
        assertEquals(0, audios.count());
        // A row with friend_id 0 is still removed by clean().
        audios.insert(audio(4, 0));
        audios.clean();
        assertEquals(0, audios.count());
    }

    @Test
    public void playlistsOfEachKindAreReplacedApart() throws Exception {
        PlaylistsDao playlists = AppDatabase.database().playlists();
        // One playlist of each of the four kinds.
        playlists.insert(Arrays.asList(playlist(1, "my"), playlist(2, "friend"), playlist(3, "chartPlaylist"), playlist(4, "chartAlbum")));
        // Only id 2, the friend playlist, goes; id 5 then replaces it.
        playlists.cleanFriend();
        playlists.insert(Arrays.asList(playlist(5, "friend")));
        assertEquals(Arrays.asList(5), ids(observe(playlists.friend())));
        assertEquals(Arrays.asList(1), ids(observe(playlists.my())));
        assertEquals(Arrays.asList(4), ids(observe(playlists.chartAlbum())));
        Playlist chart = observe(playlists.chartPlaylist()).get(0);
        // The nested original and the photo's photo_300 key, read as size_300, are restored with
        // the row.
        assertEquals(-3, chart.original.owner_id);
        assertEquals("https://x/300.jpg", chart.photo.size_300);

        playlists.cleanChartPlaylist();
        playlists.cleanChartAlbum();
        playlists.cleanMy();
        // After the other three kinds are cleaned, all() holds only the friend playlist 5.
        assertEquals(Arrays.asList(5), ids(observe(playlists.all())));
        playlists.clean();
        assertEquals(0, observe(playlists.all()).size());
    }

    @Test
    public void ownFriendsAreKeptApartFromOtherUsers() throws Exception {
        AppDatabase database = AppDatabase.database();
        User owner = new User(new JSONObject("{\"id\":7,\"first_name\":\"Ann\",\"last_name\":\"Lee\"}"));
        database.users().insert(Arrays.asList(owner));
        User friend = new User(new JSONObject("{\"id\":8,\"first_name\":\"Bob\"}"));
        database.myFriends().insert(Arrays.asList(friend));

        // toString joins first and last name.
        assertEquals("Ann Lee", database.users().byId(7).toString());
        assertNull(database.users().byId(8));
        List<User> others = observe(database.users().all());
        assertEquals(1, others.size());
        assertEquals(7, others.get(0).id);
        assertEquals(8, database.myFriends().all().get(0).id);

        // Cleaning the friend list leaves user 7 in the users table.
        database.myFriends().clean();
        assertTrue(database.myFriends().all().isEmpty());
        assertEquals(7, database.users().byId(7).id);
    }

    @Test
    public void groupsAndItunesCoversAreFoundById() throws Exception {
        AppDatabase database = AppDatabase.database();
        database.groups().insert(Arrays.asList(new Community(new JSONObject("{\"id\":3,\"name\":\"Club\",\"type\":\"page\"}"))));
        assertEquals("Club", database.groups().byId(3).name);
        assertNull(database.groups().byId(4));

        database.itunesAlbums().insert(new ItunesAlbum(42, "small", "medium", "max"));
        // The album is found under the id 42 it was built with.
        assertEquals("medium", database.itunesAlbums().get(42).artistName);
        database.itunesAlbums().clean();
        assertNull(database.itunesAlbums().get(42));
    }
}
