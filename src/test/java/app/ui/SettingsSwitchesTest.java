/*
 * Checks that the settings screen's switches write their preferences, and that push and auto-save
 * follow the notification permission. Each test first sets the POST_NOTIFICATIONS grant through
 * Robolectric's application shadow. It then builds SettingsActivity with settings(), taps views by
 * id, and reads the result from AppConfig.preferences or AppConfig's getters. The push test
 * delivers the activity's permission result itself, then waits for the update-user call to reach
 * FakeServer.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Switch;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.Screens;
import com.velretec.music.ui.screens.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import settings.AppConfig;

/** The settings screen's switches (ActionClickDispatcher, ClickHandler, ClickDispatcher kind 6, auto-save). */
@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchesTest {
    /**
     * Screens.start() runs before the activity is built. setup() then creates, starts and resumes
     * SettingsActivity before any click.
     */
    private static SettingsActivity settings() {
        Screens.start();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchesStoreTheirSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity activity = settings();
        // The permission is granted above because auto_save_audio stays off without it, as the
        // last test shows. Each switch is clicked once.
        for (int id : new int[] {R.id.auto_del_save_audio, R.id.show_active_friends, R.id.animation_velretec_mix, R.id.auto_save_audio}) {
            activity.findViewById(id).performClick();
        }
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails its check.
        assertTrue(AppConfig.preferences.getBoolean("autoDelSaveTracks", false));
        assertFalse(AppConfig.preferences.getBoolean("showActiveFriends", true));
        assertFalse(AppConfig.isMixAnimationEnabled());
        assertTrue(AppConfig.preferences.getBoolean("autoSaveTracks", false));
    }

    @Test
    public void grantedNotificationPermissionTurnsPushOn() {
        FakeServer.reset();
        FakeServer.on("/method/app/update-user", "{\"response\":1}");
        // The permission is denied while the screen is built. It is then granted, and the result
        // is handed to the activity directly with grant code 0 (PERMISSION_GRANTED).
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity activity = settings();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {0});
        Ui.until(() -> !FakeServer.requests("/method/app/update-user").isEmpty());
        // The update-user body is JSON holding a field/value pair, and the value is sent as the
        // string "true".
        assertTrue(FakeServer.requests("/method/app/update-user").get(0).getBody().readUtf8().contains("\"field\":\"push_enabled\",\"value\":\"true\""));
        assertTrue(AppConfig.getBoolean("pushEnabled"));
        // This class has no @After, so the reply registered here is cleared explicitly.
        FakeServer.reset();
    }

    @Test
    public void autoSaveStaysOffWithoutNotificationPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity activity = settings();
        Switch autoSave = activity.findViewById(R.id.auto_save_audio);
        autoSave.performClick();
        assertFalse(autoSave.isChecked());
        assertFalse(AppConfig.preferences.getBoolean("autoSaveTracks", true));
        // The refused click leaves a dialog showing, and that dialog holds an accept view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.accept));
    }
}
