/*
 * Robolectric tests for the genre page inside the section screen. Each genre button must navigate
 * to its own destination. That destination must post audio.getPopular with the matching genre_id
 * and fill its list. A failed load must stop the spinner, and typing in the search input must show
 * the clear button. setUp signs in and registers SONGS as the default audio.getPopular reply; a
 * test can register its own reply to replace it. The genrePage helper is how every test reaches
 * the buttons.
 */
package com.velretec.music.ui.screens.genre;

import static com.velretec.music.ui.base.Screens.SONGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GenreFragmentTest {
    /**
     * Runs before every test, so every test starts signed in and genre screens have SONGS to list
     * unless the test registers another reply.
     */
    @Before
    public void setUp() {
        Screens.login();
        FakeServer.on("/method/audio.getPopular", SONGS);
    }

    @After
    public void tearDown() {
        // Resets FakeServer after each test, so routes and recorded requests from one test do not
        // affect the next one's counts.
        FakeServer.reset();
    }

    /**
     * Opens the section destination with no arguments and turns its ViewPager to page index 2
     * without smooth scrolling. It settles the UI so the page is attached, then returns the first
     * child fragment that is a GenreFragment. It fails with an AssertionError if no child is one.
     */
    static Fragment genrePage(MainActivity s) {
        Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
        ((ViewPager) section.getView().findViewById(R.id.pager)).setCurrentItem(2, false);
        Ui.settle();
        // The pager's pages are children of the section fragment, so they are searched in its
        // child fragment manager, not the activity's.
        for (Fragment page : section.getChildFragmentManager().getFragments()) {
            if (page instanceof GenreFragment) return page;
        }
        throw new AssertionError("no genre page");
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void genreListShowsItsTracks() {
        // Signs in against the sample data, whose rock tracks the list below is expected to show.
        Screens.loginToSampleData();
        MainActivity s = Screens.start();
        genrePage(s).getView().findViewById(R.id.rock).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_rock, nav(s).getCurrentDestination().getId());
        RecyclerView list = Screens.current(s).getView().findViewById(R.id.recycler);
        // The header row and the sample data's three rock (genre 1) tracks.
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // The body is form-encoded. Matching "genre_id=1&" with the trailing ampersand keeps
        // "genre_id=10&" from passing as genre 1.
        String sent = FakeServer.requests("/method/audio.getPopular").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("genre_id=1&") && sent.contains("count=1000"));
    }

    @Test
    public void failedLoadStopsTheSpinner() {
        // Replaces the SONGS reply from setUp with an error payload, so the load fails.
        FakeServer.on("/method/audio.getPopular", "{\"error\":{\"error_code\":10,\"error_msg\":\"Internal server error\"}}");
        MainActivity s = Screens.start();
        genrePage(s).getView().findViewById(R.id.acustic).performClick();
        Ui.settle();
        AcousticsFragment page = (AcousticsFragment) Screens.current(s);
        // Ui.until throws an AssertionError if the condition never holds. The test passes only
        // once exactly one request was sent and the refresh spinner has stopped.
        Ui.until(() -> FakeServer.requests("/method/audio.getPopular").size() == 1 && !page.refreshLayout.isRefreshing());
    }

    @Test
    public void typingAQueryShowsTheClearButton() {
        MainActivity s = Screens.start();
        genrePage(s).getView().findViewById(R.id.chanson).performClick();
        Ui.settle();
        View root = Screens.current(s).getView();
        EditText input = root.findViewById(R.id.inputType);
        // Empty text first, so the GONE state is checked before the VISIBLE one.
        input.setText("");
        assertEquals(View.GONE, root.findViewById(R.id.clearButton).getVisibility());
        input.setText("jazz");
        assertEquals(View.VISIBLE, root.findViewById(R.id.clearButton).getVisibility());
    }

    @Test
    public void eachButtonOpensItsGenre() {
        // Each row holds a button id, the destination it must open, and the genre_id its request
        // must carry. Button and destination names do not always match; for example, chart opens
        // fragment_dapstep with genre 8.
        int[][] buttons = {
                {R.id.pop, R.id.fragment_pop, 0}, {R.id.chart, R.id.fragment_dapstep, 8},
                {R.id.music_list, R.id.fragment_bass, 10}, {R.id.rock, R.id.fragment_rock, 1},
                {R.id.rap, R.id.fragment_rap, 3}, {R.id.news, R.id.fragment_jazz, 9},
                {R.id.acust, R.id.fragment_listen, 4}, {R.id.new_name, R.id.fragment_dance, 5},
                {R.id.music, R.id.fragment_instrumental, 6}, {R.id.metal, R.id.fragment_metal, 7},
                {R.id.trans, R.id.fragment_trans, 11}, {R.id.chanson, R.id.fragment_chanson, 12},
                {R.id.ethnic, R.id.fragment_ethnic, 13}, {R.id.acustic, R.id.fragment_acoustics, 14},
                {R.id.reggi, R.id.fragment_reggue, 15}, {R.id.classic, R.id.fragment_classic, 16},
                {R.id.indi, R.id.fragment_indi, 17}, {R.id.other, R.id.fragment_other, 18},
                {R.id.conversational, R.id.fragment_conversational, 19},
                {R.id.alternative, R.id.fragment_alternative, 20}, {R.id.electropop, R.id.fragment_electropop, 21}};
        MainActivity s = Screens.start();
        for (int[] button : buttons) {
            // The same activity serves every row, so requests pile up. Counting them first lets
            // the wait below look only for a new one.
            int before = FakeServer.requests("/method/audio.getPopular").size();
            genrePage(s).getView().findViewById(button[0]).performClick();
            Ui.settle();
            // The button's resource entry name is used as the assertion message, so a failure
            // names the row that broke.
            String name = s.getResources().getResourceEntryName(button[0]);
            assertEquals(name, button[1], nav(s).getCurrentDestination().getId());
            Ui.until(() -> FakeServer.requests("/method/audio.getPopular").size() > before);
            List<RecordedRequest> sent = FakeServer.requests("/method/audio.getPopular");
            // The last recorded request is the newest, which is the one this button caused.
            assertTrue(name, sent.get(sent.size() - 1).getBody().readUtf8().contains("genre_id=" + button[2] + "&"));
            RecyclerView list = Screens.current(s).getView().findViewById(R.id.recycler);
            try {
                // Two or more rows means the header plus at least one track. The AssertionError is
                // rethrown with the button name so the failing genre is obvious.
                Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
            } catch (AssertionError e) {
                throw new AssertionError(name + " shows no tracks");
            }
            // Pops up to and including the section destination, so the next genrePage call opens a
            // fresh section screen.
            nav(s).popBackStack(R.id.fragment_section, true);
            Ui.settle();
        }
    }
}
