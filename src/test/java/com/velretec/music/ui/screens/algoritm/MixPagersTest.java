/*
 * Checks that each tile on the mixes hub page of the section screen opens its own destination,
 * which then asks the server for its tracks and lists them. setUp logs in as Screens.ME and
 * answers both track paths with the two-track SONGS reply. For each tile the test reopens the
 * section, turns its pager, finds the hub page, clears recorded requests and clicks. It then polls
 * with asked for the expected request and with listed for a filled list.
 */
package com.velretec.music.ui.screens.algoritm;

import static com.velretec.music.ui.base.Screens.SONGS;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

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
import com.velretec.music.ui.screens.view.TestingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MixPagersTest {
    @Before
    public void setUp() {
        Screens.login();
        FakeServer.on("/method/audio.get", SONGS);
        FakeServer.on("/method/audio.getRecommendations", SONGS);
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * True when some recorded request to path has a body containing every field; with no fields,
     * any recorded request counts. clone reads a copy of the okio body buffer, because readUtf8
     * consumes it and Ui.until may read the same request again on each poll.
     */
    static boolean asked(String path, String... fields) {
        for (RecordedRequest request : FakeServer.requests(path)) {
            String body = request.getBody().clone().readUtf8();
            boolean all = true;
            for (String field : fields) all &= body.contains(field);
            if (all) return true;
        }
        return false;
    }

    /**
     * Depth-first search for a RecyclerView whose adapter has at least two rows, as the two SONGS
     * tracks give. A RecyclerView that fails ends its branch without its children being searched.
     */
    static boolean listed(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() >= 2;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (listed(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void hubOpensEachMixWithItsTracks() {
        // Each row holds the clicked view id, the expected destination, the request path and body
        // fields that must all appear. The recommendations tile checks only that its path was
        // asked.
        Object[][] tiles = {
                {R.id.news, R.id.fragment_new, "/method/audio.get", new String[]{"album_id=-23", "user_id=" + Screens.ME}},
                {R.id.open, R.id.fragment_open, "/method/audio.get", new String[]{"album_id=-24", "user_id=" + Screens.ME}},
                {R.id.chart_list, R.id.fragment_rec, "/method/audio.get", new String[]{"album_id=-21", "user_id=" + Screens.ME}},
                {R.id.comme, R.id.fragment_rec_algoritm, "/method/audio.getRecommendations", new String[0]}};
        MainActivity s = Screens.start();
        for (Object[] tile : tiles) {
            // The previous tile's click navigated away, so the section is opened again.
            Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
            ((ViewPager) section.getView().findViewById(R.id.pager)).setCurrentItem(3, false);
            Ui.settle();
            Fragment hub = null;
            for (Fragment page : section.getChildFragmentManager().getFragments()) {
                if (page instanceof TestingFragment) hub = page;
            }
            // Clearing here means asked only sees requests from this tile's click; the answers are
            // then set again.
            FakeServer.reset();
            FakeServer.on("/method/audio.get", SONGS);
            FakeServer.on("/method/audio.getRecommendations", SONGS);
            hub.getView().findViewById((Integer) tile[0]).performClick();
            Ui.settle();
            assertEquals((int) (Integer) tile[1], nav(s).getCurrentDestination().getId());
            Ui.until(() -> asked((String) tile[2], (String[]) tile[3]));
            Ui.until(() -> listed(Screens.current(s).getView()));
        }
    }
}
