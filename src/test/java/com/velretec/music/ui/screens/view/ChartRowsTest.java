/*
 * Robolectric tests for the chart rows: the album and editorial rows on the collection's fifth
 * page, the chart playlist list those pages open, and the playlist row on the recommended screen.
 * Each row requests playlists for its own `owner_id` and opens the playlist songs screen on tap.
 * `setUp` logs in and stubs the playlist and group endpoints, and `tearDown` clears them. The
 * helpers `asked`, `rows`, `tapFirst` and `chartsPage` are shared by both tests.
 */
package com.velretec.music.ui.screens.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;
import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ChartRowsTest {
    /**
     * Two playlists owned by group -7, so each row that loads them shows two rows.
     */
    static final String PLAYLISTS = "{\"response\":{\"count\":2,\"items\":[{\"id\":5,\"owner_id\":-7,\"title\":\"Five\"},{\"id\":6,\"owner_id\":-7,\"title\":\"Six\"}]}}";

    @Before
    public void setUp() {
        Screens.login();
        AppConfig.preferences.edit().putBoolean("showInfoActiveFriends", true).commit();
        FakeServer.on("/method/audio.getPlaylists", PLAYLISTS);
        FakeServer.on("/method/groups.getById", "{\"response\":[{\"id\":7,\"name\":\"Label\",\"screen_name\":\"label\"}]}");
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    static boolean asked(String owner) throws Exception {
        for (RecordedRequest request : FakeServer.requests("/method/audio.getPlaylists")) {
            // Each body is cloned so it stays readable, then decoded. The trailing `&` ends the
            // match at the parameter boundary, so `owner_id=12` would not match a body holding
            // `owner_id=123&`.
            if (URLDecoder.decode(request.getBody().clone().readUtf8(), "UTF-8").contains("owner_id=" + owner + "&")) return true;
        }
        return false;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void tapFirst(RecyclerView list) {
        // Measure and layout give the list its child views; without them there is nothing to tap.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Ui.settle();
    }

    static ViewFragment chartsPage(MainActivity s) {
        Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
        ((ViewPager) section.getView().findViewById(R.id.pager)).setCurrentItem(4, false);
        Ui.settle();
        for (Fragment page : section.getChildFragmentManager().getFragments()) {
            if (page instanceof ViewFragment) return (ViewFragment) page;
        }
        // Failing with an error here names the cause, where a null return would only fail later at
        // a dereference.
        throw new AssertionError("no charts page");
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void chartsPageShowsAlbumRowsAndOpensThem() throws Exception {
        String refused = "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}";
        // An album with a cover in the 600 size only keeps its placeholder.
        FakeServer.on("/method/audio.getPlaylists", PLAYLISTS.replace("\"Five\"", "\"Five\",\"photo\":{\"photo_600\":\"https://x/600.jpg\"}"));
        // The editorial row replaces the whole playlist cache: each row is looked at while the other's request fails.
        FakeServer.onBody("/method/audio.getPlaylists", "owner_id=774179358&", refused);
        MainActivity s = Screens.start();
        ViewFragment charts = chartsPage(s);
        ChartAlbumFragment albums = (ChartAlbumFragment) charts.getChildFragmentManager().findFragmentById(R.id.chart_albums);
        Ui.until(() -> rows(albums.recyclerView) == 2);
        // The album row's request must use this owner.
        assertTrue(asked("881860835"));
        tapFirst(albums.recyclerView);
        assertEquals(R.id.fragment_playlist_songs, nav(s).getCurrentDestination().getId());
        // The server is cleared and the stubs reversed: now the album row's owner is refused while
        // the editorial row gets the two playlists.
        FakeServer.reset();
        FakeServer.on("/method/audio.getPlaylists", PLAYLISTS);
        FakeServer.onBody("/method/audio.getPlaylists", "owner_id=881860835&", refused);
        charts = chartsPage(s);
        RedactionAlbumFragment editorial = (RedactionAlbumFragment) charts.getChildFragmentManager().findFragmentById(R.id.redaction_albums);
        // The test waits both for the editorial row's request and for its two rows.
        Ui.until(() -> asked("774179358") && rows(editorial.recyclerView) == 2);
        tapFirst(editorial.recyclerView);
        assertEquals(R.id.fragment_playlist_songs, nav(s).getCurrentDestination().getId());
        nav(s).popBackStack();
        Ui.settle();
        FakeServer.on("/method/audio.getPlaylists", PLAYLISTS);
        charts = chartsPage(s);
        // The `playlist` button on the charts page opens the full chart playlist list.
        charts.getView().findViewById(R.id.playlist).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_chart_playlist, nav(s).getCurrentDestination().getId());
        ChartListPlaylistsFragment list = (ChartListPlaylistsFragment) Screens.current(s);
        Ui.until(() -> rows(list.recyclerView) == 2);
        // The chart list's request must use this owner.
        assertTrue(asked("613752664"));
        tapFirst(list.recyclerView);
        assertEquals(R.id.fragment_playlist_songs, nav(s).getCurrentDestination().getId());
    }

    @Test
    public void velretecPlaylistsAreThoseTheBackendLists() throws Exception {
        // Logs in with the sample data instead of the stubs from `setUp`.
        Screens.loginToSampleData();
        MainActivity s = Screens.start();
        Screens.open(s, R.id.fragment_recomended, null);
        Fragment rec = Screens.current(s);
        ChartPlaylistsFragment row = (ChartPlaylistsFragment) rec.getChildFragmentManager().findFragmentById(R.id.chart_playlists);
        // Of the community's playlists, the one on the sample data's allow-list, with its views.
        Ui.until(() -> rows(row.recyclerView) == 1);
        // The recommended row's request must use this owner.
        assertTrue(asked("-227343063"));
        // The row's first item is the playlist with id 3 and 12 plays.
        Playlist shown = (Playlist) row.adapter.getItem(0);
        assertEquals(3, shown.id);
        assertEquals(12, shown.plays);
        tapFirst(row.recyclerView);
        assertEquals(R.id.fragment_playlist_songs, nav(s).getCurrentDestination().getId());
        // Tapping passes playlist id 3 to the songs screen, which must then list at least two
        // tracks.
        assertEquals(3, nav(s).getCurrentBackStackEntry().getArguments().getInt("playlist_id"));
        RecyclerView songs = Screens.current(s).getView().findViewById(R.id.recycler);
        Ui.until(() -> rows(songs) >= 2);
    }
}
