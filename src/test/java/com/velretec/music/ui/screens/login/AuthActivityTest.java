package com.velretec.music.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.launcher.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        FakeServer.on("/oauth/get_anonym_token", "{\"token\":\"anon\"}");
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    private AuthActivity open() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Ui.until(() -> activity.input1.getHint() != null && activity.input1.getHint().toString().startsWith("Email"));
        return activity;
    }

    private static void submit(AuthActivity activity, String text) {
        activity.input1.setText(text);
        activity.submit.performClick();
    }

    @Test
    public void passwordLoginStoresSessionAndOpensApp() {
        FakeServer.on("/method/auth.validateAccount", "{\"response\":{\"sid\":\"S1\",\"next_step\":{\"verification_method\":\"password\"}}}");
        FakeServer.on("/oauth/token", "{\"access_token\":\"T1\",\"user_id\":42}");
        FakeServer.on("/method/account.getProfileInfo", "{\"response\":{\"first_name\":\"Ivan\",\"last_name\":\"Petrov\",\"bdate\":\"5.3.1990\",\"sex\":2}}");
        AuthActivity activity = open();
        submit(activity, "user@mail.example");
        Ui.until(() -> "Пароль".equals(String.valueOf(activity.input1.getHint())));
        submit(activity, "secret");
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, AppConfig.getUserId());
        assertEquals("T1", AppConfig.getAccessToken());
        assertEquals("Ivan", AppConfig.getFirstName());
        HttpUrl token = FakeServer.requests("/oauth/token").get(0).getRequestUrl();
        assertEquals("user@mail.example", token.queryParameter("username"));
        assertEquals("secret", token.queryParameter("password"));
        assertEquals("anon", token.queryParameter("anonymous_token"));
        assertEquals("S1", token.queryParameter("sid"));
    }
}
