/*
 * A Robolectric test for switching the launcher icon by the `season` preference. `leaveApp` starts
 * and stops a screen so the process lifecycle reports that the app went to the background. `state`
 * then reads the enabled setting of a `com.velretec.music.<alias>` component, and each season must
 * leave exactly one of the two aliases enabled.
 */
package com.velretec.music.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.velretec.music.ui.screens.downloads.LocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppIconUtilTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private int state(String alias) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "com.velretec.music." + alias));
    }

    /** The app goes to the background: the process lifecycle stops after its delay. */
    private void leaveApp() {
        // Any activity start and stop works here; `LocalActivity` supplies the foreground and
        // background transitions.
        ActivityController<LocalActivity> screen = Robolectric.buildActivity(LocalActivity.class).setup();
        screen.pause().stop();
        // The process lifecycle delays its stop event after the last activity stops; idling the
        // main looper for one second lets that delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The screen is destroyed so the next call begins with no activity left alive.
        screen.destroy();
    }

    @Test
    public void seasonSwitchesTheLauncherIcon() {
        // Android installs the manifest's providers before the app starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.velretec.music.lifecycle-process");
        // `new-year` must enable the seasonal alias and disable the default one.
        AppConfig.preferences.edit().putString("season", "new-year").commit();
        leaveApp();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("LauncherNewYear"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("LauncherDefault"));

        // Any other season, here `none`, reverses the two.
        AppConfig.preferences.edit().putString("season", "none").commit();
        leaveApp();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("LauncherNewYear"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("LauncherDefault"));
    }
}
