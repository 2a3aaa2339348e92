/*
 * Checks that sending the app to the background enables the launcher alias for the stored season
 * and disables the default alias. The provider registered under the lifecycle-process authority is
 * started by hand so that process-wide lifecycle events are dispatched. LauncherActivity is then
 * paused and stopped, and the main looper is advanced one second. This lets the delayed background
 * event fire before both component states are read.
 */
package com.velretec.music.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.velretec.music.ui.screens.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleObserverTest {
    @SuppressWarnings("unchecked")
    @Test
    public void goingToBackgroundSwitchesLauncherIconToSeason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        // A device starts the manifest's providers with the process; Robolectric leaves that to the test.
        ProviderInfo info = pm.resolveContentProvider(pkg + ".lifecycle-process", 0);
        // The class name comes from the manifest's ProviderInfo, so the provider is created
        // exactly as declared.
        Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        // The season that the observer maps to the LauncherNewYear alias.
        AppConfig.preferences.edit().putString("season", "new-year").commit();

        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop();
        // The process lifecycle reports the stop only after a short delay, so the clock is moved
        // past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".LauncherNewYear")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".LauncherDefault")));
    }
}
