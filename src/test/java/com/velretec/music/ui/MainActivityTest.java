package com.velretec.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").putBoolean("loggedIn", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
    }

    @Test
    public void openAppRoutineStoresVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_app", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Ui.settle(); try { Thread.sleep(2000); } catch (Exception e) {}
        System.out.println("DBG conn=" + com.velretec.music.utils.AndroidUtil.hasConnection() + " crashed=" + com.velretec.music.App.preferences.getAll());
        Ui.until(() -> !AppConfig.getAppVersion().equals("none"));
        Ui.settle();
    }
}
