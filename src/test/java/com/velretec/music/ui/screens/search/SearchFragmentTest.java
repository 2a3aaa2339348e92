/*
 * Robolectric tests that drive the search screens through the navigation graph against a fake HTTP
 * server. They cover three flows: a typed query that moves to the results screen, a request to the
 * track search endpoint, and a record of the query; error and empty answers that hide the list;
 * and query lists that show cached entries, are replaced by the backend's lists, and open results
 * on tap. The playlists page is also checked. Each test starts logged in through `setUp`, and
 * `tearDown` clears the server's stubs and recorded requests so request indexes restart at zero.
 */
package com.velretec.music.ui.screens.search;

import static com.velretec.music.ui.base.Screens.SONGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Before
    public void setUp() {
        Screens.login();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Waits until at least index + 1 requests reached the path, so index 0 waits for the first
     * one. It reads a clone of the body because Okio's `readUtf8` consumes the buffer it reads,
     * and the same request may be read again later.
     */
    static String body(String path, int index) {
        Ui.until(() -> FakeServer.requests(path).size() > index);
        RecordedRequest request = FakeServer.requests(path).get(index);
        return request.getBody().clone().readUtf8();
    }

    static int rows(Fragment results) {
        RecyclerView list = results.getView().findViewById(R.id.recycler);
        // A list whose adapter is not set yet counts as zero rows, so polling can start before the
        // results arrive without a null dereference.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void queryShowsResultsAndIsRecorded() throws Exception {
        FakeServer.on("/method/audio.search", SONGS);
        FakeServer.on("/method/app/search-record", "{\"response\":1}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.item_search, null);
        Fragment search = Screens.current(s);
        EditText field = search.getView().findViewById(R.id.inputType);
        field.setText("rock");
        // Sends the keyboard's search action to the field, the way pressing search on the soft
        // keyboard would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.settle();
        assertEquals(R.id.fragment_search_results, nav(s).getCurrentDestination().getId());
        Fragment results = Screens.current(s);
        Ui.until(() -> rows(results) == 2);
        // The request is form-encoded, so it is decoded before matching plain `key=value` pairs
        // such as `q=rock`.
        String sent = java.net.URLDecoder.decode(body("/method/audio.search", 0), "UTF-8");
        // Passing the decoded body as the assertion message shows what was actually sent when a
        // parameter is absent.
        assertTrue(sent, sent.contains("q=rock") && sent.contains("count=100") && sent.contains("performer_only=0"));
        // The record endpoint takes JSON rather than form data, and its `item` holds the typed
        // query.
        assertTrue(body("/method/app/search-record", 0).contains("\"item\":\"rock\""));
        // A closed dialog shows that loading ended once the results came in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An artist search (the artist dialog of a track) asks for the performer only.
        Bundle artist = new Bundle();
        artist.putString("q", "B");
        artist.putBoolean("performer_only", true);
        // Opening the results destination directly with arguments skips the input field; the
        // second search request therefore sits at index 1.
        Screens.open(s, R.id.fragment_search_results, artist);
        assertTrue(body("/method/audio.search", 1).contains("performer_only=1"));
    }

    @Test
    public void vkErrorOrNothingFoundHidesTheList() {
        // An error object in place of `response` is the first case: a failed search.
        FakeServer.on("/method/audio.search", "{\"error\":{\"error_code\":10,\"error_msg\":\"Internal server error\"}}");
        MainActivity s = Screens.start();
        Bundle args = new Bundle();
        args.putString("q", "zzz");
        Screens.open(s, R.id.fragment_search_results, args);
        Fragment results = Screens.current(s);
        // The loading dialog closing is the sign that the failed request finished.
        Ui.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, results.getView().findViewById(R.id.refresh).getVisibility());
        // An empty `items` array is the second case; `count` 0 must also leave the list hidden.
        FakeServer.on("/method/audio.search", "{\"response\":{\"count\":0,\"items\":[]}}");
        Screens.open(s, R.id.fragment_search_results, args);
        Fragment empty = Screens.current(s);
        // The server keeps the earlier failed request, so a count of 2 means the new screen's
        // request arrived.
        Ui.until(() -> FakeServer.requests("/method/audio.search").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        Ui.settle();
        assertEquals(View.GONE, empty.getView().findViewById(R.id.refresh).getVisibility());
        assertEquals(0, rows(empty));
    }

    @Test
    public void queryListsShowCacheThenBackendAndOpenResults() throws Exception {
        // Each of the three query lists gets a cache file named `<name>_queries.json` holding one
        // `old` entry. Seeing two rows later therefore proves that the backend's answer replaced
        // the cache.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        for (String name : new String[]{"popular", "artist", "genre"}) {
            try (FileWriter w = new FileWriter(new File(files, name + "_queries.json"))) {
                w.write("[{\"body\":\"old\"}]");
            }
        }
        FakeServer.on("/method/app/items-search", "[{\"body\":\"new1\"},{\"body\":\"new2\"}]");
        FakeServer.on("/method/app/search-record", "{\"response\":1}");
        FakeServer.on("/method/audio.search", SONGS);
        MainActivity s = Screens.start();
        Screens.open(s, R.id.item_search, null);
        int[] containers = {R.id.queriesContainer, R.id.artistsContainer, R.id.genreContainer};
        for (int i = 0; i < containers.length; i++) {
            int id = containers[i];
            // The loop waits for exactly two rows, because one row would still be the cached
            // entry.
            Ui.until(() -> {
                LinearLayout rows = s.findViewById(id);
                return rows != null && rows.getChildCount() == 2;
            });
            LinearLayout rows = s.findViewById(id);
            assertEquals("new2", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
            // Taps the second row, `new2`, which must navigate with it as `q` and record it.
            rows.getChildAt(1).performClick();
            Ui.settle();
            assertEquals(R.id.fragment_search_results, nav(s).getCurrentDestination().getId());
            assertEquals("new2", nav(s).getCurrentBackStackEntry().getArguments().getString("q"));
            // Each tap sends one record request, so the i-th tap's body is at index i.
            assertTrue(body("/method/app/search-record", i).contains("\"item\":\"new2\""));
            nav(s).popBackStack();
            Ui.settle();
            // The three containers sit on pager pages 0 to 2. After returning, the next page is
            // selected so its container is built before the next pass; no page follows the last.
            if (i < 2) ((ViewPager) Screens.current(s).getView().findViewById(R.id.pager)).setCurrentItem(i + 1, false);
        }
        // The cache file holds the backend's answer byte for byte once it has loaded.
        assertEquals("[{\"body\":\"new1\"},{\"body\":\"new2\"}]", new String(Files.readAllBytes(new File(files, "genre_queries.json").toPath())));
        // The three list requests are joined so that each type can be found whatever order they
        // were sent in.
        String types = body("/method/app/items-search", 0) + body("/method/app/items-search", 1) + body("/method/app/items-search", 2);
        assertTrue(types, types.contains("\"popular\"") && types.contains("\"artists\"") && types.contains("\"genres\""));
    }

    @Test
    public void emptyArtistAndGenreListsWithoutCacheShowNoResults() {
        FakeServer.on("/method/app/items-search", "[]");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.item_search, null);
        Fragment search = Screens.current(s);
        // Three list requests show that every list has asked the backend.
        Ui.until(() -> FakeServer.requests("/method/app/items-search").size() == 3);
        Ui.settle();
        for (Fragment page : search.getChildFragmentManager().getFragments()) {
            // Only the artist and genre pages are checked here; other child fragments are skipped.
            if (!(page instanceof ArtistQueriesFragment || page instanceof GenreQueriesFragment)) continue;
            assertEquals(page.getClass().getSimpleName(), View.VISIBLE, page.getView().findViewById(R.id.noResults).getVisibility());
            assertEquals(page.getClass().getSimpleName(), View.GONE, page.getView().findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void chartPlaylistsPageListsAndOpensPlaylists() throws Exception {
        // One playlist owned by group -7, which the group lookup resolves to a name.
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":-7,\"title\":\"Chart\",\"count\":3}]}}");
        FakeServer.on("/method/groups.getById", "{\"response\":[{\"id\":7,\"name\":\"Group\",\"screen_name\":\"g\"}]}");
        MainActivity s = Screens.start();
        Screens.open(s, R.id.item_search, null);
        Fragment search = Screens.current(s);
        ((ViewPager) search.getView().findViewById(R.id.pager)).setCurrentItem(3, false);
        Ui.settle();
        PlaylistsQueriesFragment page = null;
        // Takes the playlists page from the child fragments; if more than one matched, the last
        // would win.
        for (Fragment f : search.getChildFragmentManager().getFragments()) {
            if (f instanceof PlaylistsQueriesFragment) page = (PlaylistsQueriesFragment) f;
        }
        RecyclerView list = page.recyclerView;
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The playlist request must carry this `owner_id`.
        assertTrue(java.net.URLDecoder.decode(body("/method/audio.getPlaylists", 0), "UTF-8").contains("owner_id=613752664"));
        // Without a measure and layout pass, RecyclerView creates no child views and
        // `getChildAt(0)` would be null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_playlist_songs, nav(s).getCurrentDestination().getId());
        // The id 5 from the stubbed playlist is passed on as the destination's argument.
        assertEquals(5, nav(s).getCurrentBackStackEntry().getArguments().getInt("playlist_id"));
    }
}
