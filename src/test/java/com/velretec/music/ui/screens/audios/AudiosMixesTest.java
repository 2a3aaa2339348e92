/*
 * Tests the mix track lists opened through navigation. Each mix asks audio.get with its own
 * album_id and user_id 7, and tracks a mix has loaded are still listed when a later request is
 * refused. With no network, opening a mix lands on the local songs screen. setUp answers audio.get
 * with REFUSED, starts MainActivity and waits for the home list's request, so answers set
 * afterwards reach only the mixes.
 */
package com.velretec.music.ui.screens.audios;

import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The algorithmic mix track lists (new, open, for-you) as their pagers show them. */
@RunWith(RobolectricTestRunner.class)
public class AudiosMixesTest {
    private static final String REFUSED = "{\"error\":{\"error_code\":201,\"error_msg\":\"Access denied\"}}";
    private MainActivity activity;

    @Before
    public void setUp() {
        Screens.login();
        FakeServer.on("/method/audio.get", REFUSED);
        activity = Screens.start();
        Ui.until(() -> !FakeServer.requests("/method/audio.get").isEmpty());
    }

    /**
     * Opens the destination and returns its child page of the given type. It fails with the type's
     * name if the pager did not create that page.
     */
    private Fragment page(int destination, Class<?> type) {
        Screens.open(activity, destination, null);
        for (Fragment page : Screens.current(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void mixShowsItsTracksAndKeepsThemForNextTime() {
        FakeServer.on("/method/audio.get", items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3")));
        Fragment mix = page(R.id.fragment_new, AudiosNewFragment.class);
        Screens.list(mix.requireView(), 2);
        // user_id=7 is Screens.ME, and the body must match exactly.
        assertTrue(FakeServer.requests("/method/audio.get").stream().anyMatch(r -> r.getBody().clone().readUtf8().equals("album_id=-23&user_id=7")));

        // Next time the server refuses: the kept tracks are still listed.
        FakeServer.on("/method/audio.get", REFUSED);
        Fragment again = page(R.id.fragment_new, AudiosNewFragment.class);
        Ui.settle();
        // Three rows are a header plus the two kept tracks. The adapter's items print as B - Two,
        // A - One, which is the reverse of the order the server sent.
        assertEquals("[B - Two, A - One]", ((SongAdapter) Screens.list(again.requireView(), 3).getAdapter()).items.toString());
    }

    @Test
    public void eachMixAsksForItsOwnAlbum() {
        page(R.id.fragment_open, AudiosOpenFragment.class);
        page(R.id.fragment_rec, AudiosRecFragment.class);
        // Polls until both album requests are recorded, one for each mix.
        Ui.until(() -> FakeServer.requests("/method/audio.get").stream().anyMatch(r -> r.getBody().clone().readUtf8().equals("album_id=-24&user_id=7"))
                && FakeServer.requests("/method/audio.get").stream().anyMatch(r -> r.getBody().clone().readUtf8().equals("album_id=-21&user_id=7")));
    }

    @Test
    public void offlineMixOpensLocalSongsAndKeepsTheCachedTracks() {
        // A stored track whose friend_id is Screens.ME, inserted before going offline.
        Audio cached = new Audio();
        cached.friend_id = 7;
        AppDatabase.database().audios().insert(cached);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.open(activity, R.id.fragment_open, null);
        assertEquals(R.id.fragment_local_songs, Navigation.findNavController(activity, R.id.nav_graph).getCurrentDestination().getId());
        // The stored row survives the redirect, so the table still holds exactly one track.
        assertEquals(1, AppDatabase.database().audios().count());
    }
}
