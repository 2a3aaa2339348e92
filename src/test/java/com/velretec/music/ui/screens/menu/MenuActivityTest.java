/*
 * Tests MenuActivity. It covers the profile name and id and copying the id, entries that open
 * other activities, ad block visibility by mode, entries hidden from guests, and logout clearing
 * the session and going through the launcher back to login. setUp resets FakeServer and stores a
 * signed-in session for user 42 with a first and last name.
 */
package com.velretec.music.ui.screens.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.launcher.LauncherActivity;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        // commit writes the session before the menu reads it.
        AppConfig.preferences.edit().putInt("user_id", 42).putString("audio_access_token", "tok").putBoolean("loggedIn", true)
                .putString("firstName", "Ivan").putString("lastName", "Petrov").commit();
    }

    /**
     * Each call builds a new menu, so preference changes made between calls show up (see
     * adBlockOfferedOnlyToUsersWithAds).
     */
    private static MenuActivity open() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Ui.settle();
        return menu;
    }

    /**
     * Clicks an entry and returns the class name of the activity it started.
     */
    private static String opened(MenuActivity menu, int entry) {
        menu.findViewById(entry).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsProfileAndOpensEntries() {
        MenuActivity menu = open();
        assertEquals("Ivan Petrov", ((TextView) menu.findViewById(R.id.fullname)).getText().toString());
        // The id is shown with an "@id" prefix, but a click copies only the bare number.
        assertEquals("@id42", ((TextView) menu.findViewById(R.id.userId)).getText().toString());
        menu.findViewById(R.id.userId).performClick();
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(SettingsActivity.class.getName(), opened(menu, R.id.settings));
    }

    @Test
    public void adBlockOfferedOnlyToUsersWithAds() {
        AppConfig.putBoolean("showOfferEstimate", true);
        assertEquals(View.VISIBLE, open().findViewById(R.id.ad_block).getVisibility());
        // The same preferences in premium mode must hide the ad block.
        AppConfig.setMode("premium");
        assertEquals(View.GONE, open().findViewById(R.id.ad_block).getVisibility());
    }

    @Test
    public void guestsGetNoLogoutSupportOrAbout() {
        AppConfig.putBoolean("guest", true);
        MenuActivity menu = open();
        assertEquals(View.GONE, menu.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.support).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.about).getVisibility());
    }

    @Test
    public void logoutClearsSessionAndReturnsToLogin() {
        MenuActivity menu = open();
        menu.findViewById(R.id.logout).performClick();
        Intent launcher = shadowOf(menu).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        // Logout clears the task, finishes the menu, and empties the session: the user id becomes
        // -1 and the first name becomes empty.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(menu.isFinishing());
        assertEquals(-1, AppConfig.getUserId());
        assertEquals("", AppConfig.getFirstName());
        // The launcher built from that intent finds no session and starts the login screen.
        LauncherActivity next = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        assertEquals(AuthActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
