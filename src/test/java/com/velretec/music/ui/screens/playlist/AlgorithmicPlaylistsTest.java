/*
 * Checks that each mix page under the new, open and recommendation destinations loads its tracks
 * and asks audio.get for the right album. One audio.get stub and one audio.getRecommendations stub
 * serve every page. The page helper navigates and picks the child fragment of the wanted type, and
 * asked matches request bodies exactly.
 */
package com.velretec.music.ui.screens.playlist;

import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mix playlists shown beside the mix track lists: new (-23), open (-24), week (-22), for-you. */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmicPlaylistsTest {
    /**
     * page navigates to the destination and returns the first child fragment of the given type; it
     * throws AssertionError when none exists, so a missing page fails with its class name.
     */
    private static Fragment page(MainActivity activity, int destination, Class<?> type) {
        Screens.open(activity, destination, null);
        for (Fragment page : Screens.current(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean asked(String body) {
        // clone lets readUtf8 consume a copy, which leaves the recorded body readable for later
        // asked calls.
        return FakeServer.requests("/method/audio.get").stream().anyMatch(r -> r.getBody().clone().readUtf8().equals(body));
    }

    @Test
    public void mixPlaylistsListTheirTracks() {
        Screens.login();
        String two = items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3"));
        FakeServer.on("/method/audio.get", two);
        FakeServer.on("/method/audio.getRecommendations", items(track(3, "C", "Three", 60, "https://x/3.mp3")));
        MainActivity activity = Screens.start();

        // Expected row counts are one more than the stubbed tracks: the 2 audio.get tracks give 3
        // rows, and the single recommendation gives 2.
        Screens.list(page(activity, R.id.fragment_new, PlaylistNewSongsFragment.class).requireView(), 3);
        assertTrue(asked("album_id=-23&owner_id=861454622"));
        Screens.list(page(activity, R.id.fragment_open, PlaylistOpenSongsFragment.class).requireView(), 3);
        assertTrue(asked("album_id=-24&owner_id=861454622"));
        // The recommendation and week pages are both children of the fragment_rec destination.
        Screens.list(page(activity, R.id.fragment_rec, PlaylistRecSongsFragment.class).requireView(), 2);
        Screens.list(page(activity, R.id.fragment_rec, PlaylistWeekSongsFragment.class).requireView(), 3);
        assertTrue(asked("album_id=-22&owner_id=861454622"));
    }
}
