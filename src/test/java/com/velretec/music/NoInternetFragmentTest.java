/*
 * Checks the two buttons on the no-internet screen. setUp signs in through preferences, builds
 * MainActivity, switches the network off and calls onSearch, which must land on
 * fragment_no_internet. Each test then taps one button and reads the NavController's current
 * destination.
 */
package com.velretec.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class NoInternetFragmentTest {
    /**
     * Built in setUp and shared with the tests, together with the NavController found on its
     * nav_graph container.
     */
    private MainActivity activity;
    private NavController nav;

    @Before
    public void setUp() {
        FakeServer.reset();
        // Signed in, but the profile gave no first name.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").commit();
        // The player service is made unbindable, so MainActivity's bind finds no service instead
        // of Robolectric connecting a null binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_graph);
        Ui.settle();
        // The network goes off after start-up and before onSearch, so onSearch is the call that
        // finds no connection.
        setOnline(false);
        activity.onSearch(null);
        Ui.settle();
        assertEquals(R.id.fragment_no_internet, nav.getCurrentDestination().getId());
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going online installs a connected Wi-Fi NetworkInfo, while going offline sets the active
        // network to null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void retryWhenBackOnlineReturnsHome() {
        // The header name is empty, which matches the profile set up without a first name.
        assertEquals("", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        setOnline(true);
        // update is pressed only after the network is back, and the screen then returns to
        // item_home.
        activity.findViewById(R.id.update).performClick();
        Ui.settle();
        assertEquals(R.id.item_home, nav.getCurrentDestination().getId());
    }

    @Test
    public void offlineButtonOpensDownloads() {
        activity.findViewById(R.id.offline).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_offline_audios, nav.getCurrentDestination().getId());
    }
}
