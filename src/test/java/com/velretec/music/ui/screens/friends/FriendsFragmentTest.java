/*
 * Tests the friends page inside the section screen. Friends arrive over paged execute calls, are
 * stored in the myFriends table and open the friend audios screen. An error or an empty reply
 * shows the empty view, and the explanation of active friends appears only on first run.
 * friendsPage opens the section and returns its FriendsFragment child. Setting
 * showInfoActiveFriends to true beforehand, as the first two tests do, puts the app in the state
 * the dialog leaves behind.
 */
package com.velretec.music.ui.screens.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;
import com.velretec.music.ui.screens.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.List;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {
    @Before
    public void setUp() {
        Screens.login();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Fails with an AssertionError when the section has not created the friends page.
     */
    static FriendsFragment friendsPage(MainActivity s) {
        Screens.open(s, R.id.fragment_section, null);
        Fragment section = Screens.current(s);
        for (Fragment page : section.getChildFragmentManager().getFragments()) {
            if (page instanceof FriendsFragment) return (FriendsFragment) page;
        }
        throw new AssertionError("no friends page");
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_graph);
    }

    @Test
    public void friendsArePagedStoredAndOpen() throws Exception {
        AppConfig.preferences.edit().putBoolean("showInfoActiveFriends", true).commit();
        // Replies are given in order: the first says more with offset 1, and the second ends the
        // paging, so exactly two requests are expected.
        FakeServer.onEach("/method/execute",
                "{\"response\":{\"items\":[{\"id\":42,\"first_name\":\"Ann\",\"last_name\":\"Lee\"}],\"offset\":1,\"count\":2,\"more\":true}}",
                "{\"response\":{\"items\":[{\"id\":43,\"first_name\":\"Bob\",\"last_name\":\"Ray\"}],\"offset\":2,\"count\":2,\"more\":false}}");
        MainActivity s = Screens.start();
        FriendsFragment friends = friendsPage(s);
        RecyclerView list = friends.recyclerView;
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, FakeServer.requests("/method/execute").size());
        // The second request is a URL-encoded execute script that calls API.friends.get with the
        // offset from the first reply.
        String second = URLDecoder.decode(FakeServer.requests("/method/execute").get(1).getBody().readUtf8(), "UTF-8");
        assertTrue(second, second.contains("API.friends.get(") && second.contains("\"offset\":1}"));
        // Both pages of friends are stored, not only the last.
        List<User> stored = AppDatabase.database().myFriends().all();
        assertEquals(2, stored.size());
        assertEquals(View.GONE, friends.progressBar.getVisibility());
        // The plain numbers act as UNSPECIFIED measure specs; the layout gives the list child
        // views to click.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Child 1 is the second friend, 43, because this list has no header row.
        list.getChildAt(1).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_audios_friends, nav(s).getCurrentDestination().getId());
        // The friend's id is passed to the audios screen as user_id.
        assertEquals(43, nav(s).getCurrentBackStackEntry().getArguments().getInt("user_id"));
    }

    @Test
    public void vkErrorOrNoFriendsShowTheEmptyView() {
        AppConfig.preferences.edit().putBoolean("showInfoActiveFriends", true).commit();
        // After this error reply, both the refresh layout and the progress bar must end up hidden.
        FakeServer.on("/method/execute", "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}");
        MainActivity s = Screens.start();
        FriendsFragment friends = friendsPage(s);
        Ui.until(() -> friends.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, friends.refreshLayout.getVisibility());
        assertEquals(View.GONE, friends.progressBar.getVisibility());
        FakeServer.on("/method/execute", "{\"response\":{\"items\":[],\"offset\":0,\"count\":0,\"more\":false}}");
        // Hiding the empty view first lets the next wait see the refresh itself show it again,
        // this time for an empty friends list.
        friends.emptyView.setVisibility(View.GONE);
        friends.onRefresh();
        Ui.until(() -> friends.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, friends.progressBar.getVisibility());
    }

    @Test
    public void firstRunExplainsActiveFriendsOnce() {
        FakeServer.on("/method/execute", "{\"response\":{\"items\":[],\"offset\":0,\"count\":0,\"more\":false}}");
        MainActivity s = Screens.start();
        friendsPage(s);
        // No preference was set beforehand, so opening the page shows the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The preference is already true while the dialog is shown.
        assertTrue(AppConfig.preferences.getBoolean("showInfoActiveFriends", false));
        dialog.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        dialog.dismiss();
        // The test leaves the section and opens it again. The latest dialog must still be the same
        // one, so no second explanation was shown.
        nav(s).popBackStack();
        Ui.settle();
        friendsPage(s);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
