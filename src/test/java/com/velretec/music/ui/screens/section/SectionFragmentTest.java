/*
 * Robolectric tests for the user's collection screen. Its pager holds five pages, each of which
 * must receive the logged-in user's id. Its create-playlist dialog sends a creation request; after
 * success the playlist list is requested again, and after a refusal it is not. `setUp` logs in,
 * sets the `showInfoActiveFriends` preference and stubs the playlist list, and `tearDown` clears
 * the fake server.
 */
package com.velretec.music.ui.screens.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;
import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.genre.GenreFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.view.TestingFragment;
import com.velretec.music.ui.screens.view.ViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SectionFragmentTest {
    @Before
    public void setUp() {
        Screens.login();
        AppConfig.preferences.edit().putBoolean("showInfoActiveFriends", true).commit();
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":1,\"title\":\"Mine\"}]}}");
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Returns the first child fragment of the given type, or null when the pager has not created
     * that page.
     */
    static Fragment page(Fragment section, Class<?> type) {
        for (Fragment page : section.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page;
        }
        return null;
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void pagesAreMyCollectionForTheUser() {
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
        ViewPager pager = section.getView().findViewById(R.id.pager);
        // The expected classes of the pages, in pager order.
        Class<?>[] pages = {PlaylistsFragment.class, FriendsFragment.class, GenreFragment.class, TestingFragment.class, ViewFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            // Each page is selected before it is looked up, because the pager creates page
            // fragments only near the current page.
            pager.setCurrentItem(i, false);
            Ui.settle();
            Fragment shown = page(section, pages[i]);
            // Every page must receive the logged-in user's id, `Screens.ME`, as `user_id`.
            assertEquals(Screens.ME, shown.getArguments().getInt("user_id"));
            assertTrue(shown.getView() != null);
        }
    }

    /** Types a name into the create dialog of the collection screen and creates the playlist. */
    static void create(Fragment section, String name) {
        section.getView().findViewById(R.id.create_playlist).performClick();
        // The click opens the create dialog, which is then the latest dialog Robolectric has seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_playlist_name)).setText(name);
        dialog.findViewById(R.id.btn_create).performClick();
    }

    @Test
    public void createdPlaylistRefreshesMyPlaylists() throws Exception {
        FakeServer.on("/method/audio.createPlaylist", "{\"response\":{\"id\":77,\"owner_id\":1}}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
        // The test waits for the first list load, so that a second request later can only be the
        // refresh.
        Ui.until(() -> FakeServer.requests("/method/audio.getPlaylists").size() == 1);
        create(section, "Road trip");
        Ui.until(() -> "Плейлист создан".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the search tests, the creation parameters travel in the request path's query
        // string, not the body.
        String sent = URLDecoder.decode(FakeServer.requests("/method/audio.createPlaylist").get(0).getPath(), "UTF-8");
        // The owner and the title must appear adjacent and in this order.
        assertTrue(sent, sent.contains("owner_id=" + Screens.ME + "&title=Road trip"));
        // A second playlist request after the toast is the refresh of the user's playlists.
        Ui.until(() -> FakeServer.requests("/method/audio.getPlaylists").size() == 2);
    }

    @Test
    public void refusedPlaylistIsReported() {
        // Error code 15 in place of `response` makes the creation fail.
        FakeServer.on("/method/audio.createPlaylist", "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
        create(section, "Road trip");
        Ui.until(() -> "Ошибка создания плейлиста".equals(ShadowToast.getTextOfLatestToast()));
        // Pending work is allowed to run after the toast, so that any late refresh would already
        // be counted.
        Ui.settle();
        // Only the initial load is recorded, which shows the failed creation triggered no reload.
        assertEquals(1, FakeServer.requests("/method/audio.getPlaylists").size());
    }
}
