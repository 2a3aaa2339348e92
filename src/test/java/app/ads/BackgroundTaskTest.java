/*
 * Robolectric checks of the popular search queries on the search screen. Each case opens the
 * screen, waits for loading to end and then reads rows from PopularQueriesFragment's static
 * queriesContainer. The file popular_queries.json in the app files directory is the cache the
 * screen falls back on. FakeServer is reset before and after each case, so a case that registers
 * no reply runs with no answer from the server.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.Screens;
import com.velretec.music.ui.screens.search.PopularQueriesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Kind 1: the popular search queries are refreshed from the app's server, with the cached list as fallback. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Tests write this file to seed the fallback list and read it back to check what the screen
     * stored.
     */
    private final File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "popular_queries.json");

    @Before
    public void setUp() {
        FakeServer.reset();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Waits for both the hidden progress bar and a recorded items-search request, so the rows are
     * read only after a network attempt has finished, and then settles the UI.
     */
    private static LinearLayout searchScreen() {
        Screens.start().open(R.id.item_search, null);
        Ui.until(() -> PopularQueriesFragment.progressBar.getVisibility() == View.GONE
                && !FakeServer.requests("/method/app/items-search").isEmpty());
        Ui.settle();
        return PopularQueriesFragment.queriesContainer;
    }

    private static String row(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void popularQueriesAreRefreshedAndCached() throws IOException {
        FakeServer.on("/method/app/items-search", "[{\"body\":\"rock\"},{\"body\":\"jazz\"}]");
        LinearLayout rows = searchScreen();
        Ui.until(() -> rows.getChildCount() == 2);
        // The second row is jazz, so rows keep the order of the reply, and the cache must hold the
        // raw reply exactly as it was received.
        assertEquals("jazz", row(rows, 1));
        assertEquals("[{\"body\":\"rock\"},{\"body\":\"jazz\"}]", new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutAnAnswerTheCachedQueriesStay() throws IOException {
        // The cache is seeded before the screen opens. With no reply registered, the single cached
        // entry must be shown and the empty-state view must stay hidden.
        try (FileWriter writer = new FileWriter(cache)) {
            writer.write("[{\"body\":\"old\"}]");
        }
        LinearLayout rows = searchScreen();
        assertEquals(1, rows.getChildCount());
        assertEquals("old", row(rows, 0));
        assertEquals(View.GONE, PopularQueriesFragment.noResults.getVisibility());
    }

    @Test
    public void withoutAnAnswerOrCacheTheEmptyStateShows() {
        // With neither a reply nor a cache file, no rows are built and noResults becomes visible.
        LinearLayout rows = searchScreen();
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, PopularQueriesFragment.noResults.getVisibility());
    }
}
