/*
 * Tests where LauncherActivity sends the user. With no session it starts AuthActivity. With a
 * session it starts MainActivity, whose navigation lands on home, on song info for a well-formed
 * song link, on home again for a malformed link, or on a shortcut's screen. The launch helper
 * stores a session, builds the launcher with the given intent, and then builds MainActivity from
 * the intent the launcher started.
 */
package com.velretec.music.ui.screens.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.velretec.music.retrofit.service.AudioPlayerService;

import com.velretec.music.R;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.login.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void signedOutOpensLogin() {
        // No session has been stored, so the next started activity must be the login screen.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the launcher as the system would with this intent, then the screen it starts. */
    private static NavController launch(Intent intent) {
        // The user id, the access token and the loggedIn flag are stored together as the signed-in
        // session. commit writes them before the launcher reads them.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").putBoolean("loggedIn", true).commit();
        // Bind attempts to AudioPlayerService are refused in Robolectric, so MainActivity starts
        // without a bound player.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity gets the launcher's intent, so link and shortcut data reach its navigation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Ui.settle();
        return Navigation.findNavController(main, R.id.nav_graph);
    }

    @Test
    public void signedInOpensHome() {
        assertEquals(R.id.item_home, launch(new Intent(Intent.ACTION_MAIN)).getCurrentDestination().getId());
    }

    @Test
    public void songLinkOpensSongInfo() {
        NavController nav = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://music-share.example/app/song/123/owner/-45")));
        assertEquals(R.id.fragment_info_audio, nav.getCurrentDestination().getId());
        // The ids from the link path arrive as string arguments, and the owner keeps its minus
        // sign.
        assertEquals("-45", nav.getCurrentBackStackEntry().getArguments().getString("owner_id"));
        assertEquals("123", nav.getCurrentBackStackEntry().getArguments().getString("song_id"));
    }

    @Test
    public void malformedSongLinkIsIgnored() {
        // The song id "x12" is not numeric, so the link is ignored and home stays current.
        NavController nav = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://music-share.example/app/song/x12/owner/-45")));
        assertEquals(R.id.item_home, nav.getCurrentDestination().getId());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        NavController nav = launch(new Intent(Intent.ACTION_VIEW).putExtra("shortcutId", "open_section"));
        assertEquals(R.id.fragment_section, nav.getCurrentDestination().getId());
        // Each launch builds new activities, so two shortcuts can be checked in one test.
        nav = launch(new Intent(Intent.ACTION_VIEW).putExtra("shortcutId", "open_velretec_mix"));
        assertEquals(R.id.fragment_rec_songs, nav.getCurrentDestination().getId());
        // The mix shortcut also passes default_loading_audios as true.
        assertTrue(nav.getCurrentBackStackEntry().getArguments().getBoolean("default_loading_audios"));
    }
}
