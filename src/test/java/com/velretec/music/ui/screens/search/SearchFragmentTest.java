package com.velretec.music.ui.screens.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    static final String SONGS = "{\"response\":{\"count\":2,\"items\":["
            + "{\"id\":11,\"owner_id\":3,\"artist\":\"A\",\"title\":\"One\",\"duration\":60,\"url\":\"https://x/1.mp3\"},"
            + "{\"id\":12,\"owner_id\":3,\"artist\":\"B\",\"title\":\"Two\",\"duration\":70,\"url\":\"https://x/2.mp3\"}]}}";

    @Before
    public void setUp() {
        FakeServer.reset();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    static String body(String path, int index) {
        Ui.until(() -> FakeServer.requests(path).size() > index);
        RecordedRequest request = FakeServer.requests(path).get(index);
        return request.getBody().clone().readUtf8();
    }

    static int rows(Fragment results) {
        RecyclerView list = results.getView().findViewById(R.id.recycler);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void queryShowsResultsAndIsRecorded() throws Exception {
        FakeServer.on("/method/audio.search", SONGS);
        FakeServer.on("/method/app/search-record", "{\"response\":1}");
        Screens s = Screens.start();
        Fragment search = s.open(R.id.item_search, null);
        EditText field = search.getView().findViewById(R.id.inputType);
        field.setText("rock");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.settle();
        assertEquals(R.id.fragment_search_results, s.destination());
        Fragment results = s.shown();
        Ui.until(() -> rows(results) == 2);
        String sent = java.net.URLDecoder.decode(body("/method/audio.search", 0), "UTF-8");
        assertTrue(sent, sent.contains("q=rock") && sent.contains("count=100") && sent.contains("performer_only=0"));
        assertTrue(body("/method/app/search-record", 0).contains("\"item\":\"rock\""));
        // An artist search (the artist dialog of a track) asks for the performer only.
        Bundle artist = new Bundle();
        artist.putString("q", "B");
        artist.putBoolean("performer_only", true);
        s.open(R.id.fragment_search_results, artist);
        assertTrue(body("/method/audio.search", 1).contains("performer_only=1"));
    }

    @Test
    public void queryListsShowCacheThenBackendAndOpenResults() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        for (String name : new String[]{"popular", "artist", "genre"}) {
            try (FileWriter w = new FileWriter(new File(files, name + "_queries.json"))) {
                w.write("[{\"body\":\"old\"}]");
            }
        }
        FakeServer.on("/method/app/items-search", "[{\"body\":\"new1\"},{\"body\":\"new2\"}]");
        FakeServer.on("/method/app/search-record", "{\"response\":1}");
        FakeServer.on("/method/audio.search", SONGS);
        Screens s = Screens.start();
        s.open(R.id.item_search, null);
        int[] containers = {R.id.queriesContainer, R.id.artistsContainer, R.id.genreContainer};
        for (int i = 0; i < containers.length; i++) {
            int id = containers[i];
            Ui.until(() -> {
                LinearLayout rows = s.activity.findViewById(id);
                return rows != null && rows.getChildCount() == 2;
            });
            LinearLayout rows = s.activity.findViewById(id);
            assertEquals("new2", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
            rows.getChildAt(1).performClick();
            Ui.settle();
            assertEquals(R.id.fragment_search_results, s.destination());
            assertEquals("new2", s.nav.getCurrentBackStackEntry().getArguments().getString("q"));
            assertTrue(body("/method/app/search-record", i).contains("\"item\":\"new2\""));
            s.nav.popBackStack();
            Ui.settle();
            if (i < 2) ((ViewPager) s.shown().getView().findViewById(R.id.pager)).setCurrentItem(i + 1, false);
        }
        assertEquals("[{\"body\":\"new1\"},{\"body\":\"new2\"}]", new String(Files.readAllBytes(new File(files, "genre_queries.json").toPath())));
        String types = body("/method/app/items-search", 0) + body("/method/app/items-search", 1) + body("/method/app/items-search", 2);
        assertTrue(types, types.contains("\"popular\"") && types.contains("\"artists\"") && types.contains("\"genres\""));
    }

    @Test
    public void emptyQueryListsWithoutCacheShowNoResults() {
        FakeServer.on("/method/app/items-search", "[]");
        Screens s = Screens.start();
        Fragment search = s.open(R.id.item_search, null);
        Ui.until(() -> FakeServer.requests("/method/app/items-search").size() == 3);
        Ui.settle();
        for (Fragment page : search.getChildFragmentManager().getFragments()) {
            if (page instanceof PlaylistsQueriesFragment) continue;
            assertEquals(page.getClass().getSimpleName(), View.VISIBLE, page.getView().findViewById(R.id.noResults).getVisibility());
            assertEquals(page.getClass().getSimpleName(), View.GONE, page.getView().findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void chartPlaylistsPageListsAndOpensPlaylists() throws Exception {
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":-7,\"title\":\"Chart\",\"count\":3}]}}");
        FakeServer.on("/method/groups.getById", "{\"response\":[{\"id\":7,\"name\":\"Group\",\"screen_name\":\"g\"}]}");
        Screens s = Screens.start();
        Fragment search = s.open(R.id.item_search, null);
        ((ViewPager) search.getView().findViewById(R.id.pager)).setCurrentItem(3, false);
        Ui.settle();
        PlaylistsQueriesFragment page = null;
        for (Fragment f : search.getChildFragmentManager().getFragments()) {
            if (f instanceof PlaylistsQueriesFragment) page = (PlaylistsQueriesFragment) f;
        }
        RecyclerView list = page.recyclerView;
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(java.net.URLDecoder.decode(body("/method/audio.getPlaylists", 0), "UTF-8").contains("owner_id=613752664"));
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_playlist_songs, s.destination());
        assertEquals(5, s.nav.getCurrentBackStackEntry().getArguments().getInt("playlist_id"));
    }
}
