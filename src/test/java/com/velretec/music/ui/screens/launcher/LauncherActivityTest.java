package com.velretec.music.ui.screens.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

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

import androidx.navigation.Navigation;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void signedOutOpensLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInOpensHome() {
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").putBoolean("loggedIn", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Ui.settle();
        assertEquals(R.id.item_home, Navigation.findNavController(main, R.id.nav_graph).getCurrentDestination().getId());
    }
}
