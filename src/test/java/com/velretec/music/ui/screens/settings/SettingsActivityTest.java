/*
 * Robolectric tests for the settings screen: the stored theme and recreation, notification
 * switches that depend on the `POST_NOTIFICATIONS` permission, reporting the push state to the
 * backend when the screen opens, and clearing the cache. `setUp` writes the login values straight
 * into preferences and makes the audio service unbindable, so a `MainActivity` can start in the
 * test. `open` reaches settings the way a user does, through the main screen's intent.
 */
package com.velretec.music.ui.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.velretec.music.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FakeServer.reset();
        // User 7 with a token and the logged-in flag, written directly rather than through a login
        // screen.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").putBoolean("loggedIn", true).commit();
        // Robolectric's `bindService` then returns false for the player service instead of
        // connecting to it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioPlayerService.class));
    }

    /** Settings as the user opens it: from the main screen's settings button. */
    private SettingsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onSettings(null);
        // The intent `MainActivity` started is captured and used to build the settings activity,
        // so settings receives whatever extras the main screen puts in it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Ui.settle();
        return settings;
    }

    @Test
    public void themeChoiceIsStoredAndTheScreenRecreatedWithIt() {
        // Built directly, without the main screen, because only the theme buttons are needed.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity first = settings.get();
        first.findViewById(R.id.light_mode).performClick();
        Ui.settle();
        // The light choice is stored as 1 under `theme` in the default preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Picking a theme recreates the screen, so the first instance ends destroyed; `themeMode`
        // is then read from the controller's current activity.
        assertTrue(first.isDestroyed());
        assertEquals(1, settings.get().themeMode);
    }

    @Test
    public void notificationSwitchesWithoutPermissionAskForIt() {
        SettingsActivity settings = open();
        Switch notify1 = settings.findViewById(R.id.notify1);
        // Without the permission, the click must leave the switch off, store nothing and show a
        // dialog instead.
        notify1.performClick();
        assertFalse(notify1.isChecked());
        assertFalse(AppConfig.getBoolean("subscribeNotify1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationTopicIsStoredWithPermission() {
        // With the permission granted before opening, the second topic switch stores its value at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = open();
        settings.findViewById(R.id.notify2).performClick();
        assertTrue(AppConfig.getBoolean("subscribeNotify2"));
    }

    @Test
    public void pushFollowsThePermissionOnOpen() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        open();
        // Opening with the permission sends one `update-user` request whose value is `true`.
        Ui.until(() -> FakeServer.requests("/method/app/update-user").size() == 1);
        assertTrue(FakeServer.requests("/method/app/update-user").get(0).getBody().readUtf8().contains("\"value\":\"true\""));

        // The same flow after revoking the permission sends a second request with `false` and
        // clears `pushEnabled`.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        open();
        Ui.until(() -> FakeServer.requests("/method/app/update-user").size() == 2);
        assertTrue(FakeServer.requests("/method/app/update-user").get(1).getBody().readUtf8().contains("\"value\":\"false\""));
        assertFalse(AppConfig.getBoolean("pushEnabled"));
    }

    @Test
    public void clearMemoryEmptiesCacheAndShowsNewSize() throws Exception {
        File cached = new File(app.getCacheDir(), "track.mp3");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 3 MiB file of zeros in the cache directory makes the shown size change visibly
            // once it is removed.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingsActivity settings = open();
        TextView memory = settings.findViewById(R.id.memory);
        String before = memory.getText().toString();
        settings.findViewById(R.id.memory_clear).performClick();
        // Passes only when the file is deleted and the size text differs from the text read before
        // the tap.
        Ui.until(() -> !cached.exists() && !memory.getText().toString().equals(before));
    }
}
