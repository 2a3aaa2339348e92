package app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.ads.AdsManager;
import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UiRunnableTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        AppConfig.preferences.edit().putInt("user_id", 1).putString("audio_access_token", "t")
                .putString("session_token", "s").commit();
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    private MainActivity openApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_app", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startupRoutine() {
        FakeServer.on("/method/app/update-user", "{\"response\":1}");
        FakeServer.on("/jsons/recsubtitles.json", "[\"a\"]");
        AppConfig.preferences.edit().putBoolean("showOfferEstimate", true).putBoolean("showAdInterstitial", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = openApp();
        new UiRunnable(activity, 8).run();
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        Ui.until(() -> AdsManager.interstitialLoader != null);
        Ui.until(() -> !FakeServer.requests("/method/app/update-user").isEmpty());
        System.out.println(FakeServer.requests("/method/app/update-user").get(0).getBody().readUtf8());
        Ui.until(() -> new File(activity.getFilesDir(), "mix_subtitles.json").exists());
    }
}
