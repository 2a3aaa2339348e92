/*
 * Tests AuthActivity's sign-in flows against FakeServer loaded with sample data. The flows are
 * identifier then password, SMS code, choosing another confirmation method, wrong password,
 * captcha retry, web sign-in through AuthWebActivity, and starting offline. Each flow waits for
 * the anonymous token and enters every step through the same input1 field and submit button. It
 * then checks the started LauncherActivity, the session stored in AppConfig, and the query
 * parameters of recorded requests. The static AuthState.anonymousToken is cleared before each
 * test, so open must wait for a new one.
 */
package com.velretec.music.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import auth.AuthState;
import okhttp3.HttpUrl;
import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    @Before
    public void setUp() {
        // Resets routes and recordings, then loads the sample accounts the flows sign in with.
        FakeServer.reset();
        FakeServer.useData(new java.io.File("stubs/standin-server/sample-data.json"));
        // The token is a static field that outlives a test. Without clearing it, open's wait would
        // pass at once on an old value.
        AuthState.anonymousToken = null;
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    private AuthActivity open() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The login input is live once the anonymous token has come.
        Ui.until(() -> AuthState.anonymousToken != null);
        return activity;
    }

    private static void submit(AuthActivity activity, String text) {
        // The same field serves every step, so the hint and description show which step the text
        // will answer.
        activity.input1.setText(text);
        activity.submit.performClick();
    }

    @Test
    public void passwordLoginStoresSessionAndOpensApp() {
        AuthActivity activity = open();
        submit(activity, "anna@mail.example");
        // Waits for the hint to switch to the password step. Submitting earlier would send the
        // password as the identifier.
        Ui.until(() -> "Пароль".equals(String.valueOf(activity.input1.getHint())));
        submit(activity, "secret");
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // User id, token and first name come from the sample account that was signed in.
        assertEquals(1, AppConfig.getUserId());
        assertEquals("token-anna", AppConfig.getAccessToken());
        assertEquals("Анна", AppConfig.getFirstName());
        // The token request must carry the anonymous token obtained when the screen opened.
        HttpUrl token = FakeServer.requests("/oauth/token").get(0).getRequestUrl();
        assertEquals(AuthState.anonymousToken, token.queryParameter("anonymous_token"));
    }

    @Test
    public void smsCodeIsCheckedBeforeTheToken() {
        AuthActivity activity = open();
        submit(activity, "+70000000012");
        // The description shows the masked phone number, ending in the input's last two digits.
        Ui.until(() -> activity.description.getText().toString().contains("+7 *** 12"));
        // The SMS must be sent before the code is submitted.
        Ui.until(() -> !FakeServer.requests("/method/ecosystem.sendOtpSms").isEmpty());
        submit(activity, "123456");
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The code is checked with checkOtp first, and the token request then reuses that check's
        // sid and the same code.
        HttpUrl check = FakeServer.requests("/method/ecosystem.checkOtp").get(0).getRequestUrl();
        assertEquals("123456", check.queryParameter("code"));
        assertEquals("sms", check.queryParameter("verification_method"));
        HttpUrl token = FakeServer.requests("/oauth/token").get(0).getRequestUrl();
        assertEquals(check.queryParameter("sid"), token.queryParameter("sid"));
        assertEquals("123456", token.queryParameter("code"));
        assertEquals(2, AppConfig.getUserId());
    }

    @Test
    public void anotherConfirmationMethodCanBeChosen() {
        // These routes make the account confirm by push first and offer sms and reserve_code as
        // alternatives.
        FakeServer.on("/method/auth.validateAccount", "{\"response\":{\"sid\":\"S1\",\"next_step\":{\"verification_method\":\"push\",\"device_name\":\"Pixel\"}}}");
        FakeServer.on("/method/ecosystem.sendOtpPush", "{\"response\":{\"sid\":\"S1\"}}");
        FakeServer.on("/method/ecosystem.getVerificationMethods", "{\"response\":{\"methods\":[{\"name\":\"sms\"},{\"name\":\"reserve_code\"}]}}");
        FakeServer.on("/method/ecosystem.checkOtp", "{\"response\":{\"sid\":\"S1\"}}");
        FakeServer.on("/oauth/token", "{\"access_token\":\"T5\",\"user_id\":46}");
        AuthActivity activity = open();
        submit(activity, "user@mail.example");
        Ui.until(() -> activity.description.getText().toString().contains("Pixel"));
        // The actions button opens a dialog of methods. Position 1 is reserve_code, the second
        // method in the reply.
        activity.actions.performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        methods.performItemClick(null, 1, 1);
        assertEquals("Введите резервный код из настроек VK", activity.description.getText().toString());
        submit(activity, "87654321");
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // checkOtp must name reserve_code, and the user id must come from the token reply.
        assertEquals("reserve_code", FakeServer.requests("/method/ecosystem.checkOtp").get(0).getRequestUrl().queryParameter("verification_method"));
        assertEquals(46, AppConfig.getUserId());
    }

    @Test
    public void wrongPasswordIsSaidAndNothingStored() {
        AuthActivity activity = open();
        submit(activity, "anna@mail.example");
        Ui.until(() -> "Пароль".equals(String.valueOf(activity.input1.getHint())));
        submit(activity, "wrong");
        // Waits for a dialog that has a body view, which here carries the error text.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.body) != null);
        assertEquals("Неверный логин или пароль.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // -1 is what AppConfig returns when no user is stored, so nothing was saved.
        assertEquals(-1, AppConfig.getUserId());
    }

    @Test
    public void captchaAnswerIsSentWithTheRepeatedTokenRequest() {
        AuthActivity activity = open();
        submit(activity, "vera@mail.example");
        Ui.until(() -> "Пароль".equals(String.valueOf(activity.input1.getHint())));
        submit(activity, "qwerty");
        // A dialog with an input view is the captcha prompt.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.input)).setText("x7k");
        captcha.findViewById(R.id.submit).performClick();
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Index 1 is the repeated token request, which carries the captcha sid from the sample
        // data and the typed answer.
        HttpUrl retry = FakeServer.requests("/oauth/token").get(1).getRequestUrl();
        assertEquals("c3", retry.queryParameter("captcha_sid"));
        assertEquals("x7k", retry.queryParameter("captcha_key"));
        assertEquals("token-vera", AppConfig.getAccessToken());
    }

    @Test
    public void webSignInStoresTheTokenFromTheRedirect() {
        AuthActivity activity = open();
        activity.authWeb.performClick();
        // The web sign-in button starts AuthWebActivity, which is then built from that intent.
        Intent web = shadowOf(activity).getNextStartedActivity();
        AuthWebActivity webActivity = Robolectric.buildActivity(AuthWebActivity.class, web).setup().get();
        WebView view = findWebView(webActivity.getWindow().getDecorView());
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The test imitates the redirect by calling the WebViewClient with the page's
        // redirect_uri. The token, expiry and user id go in the fragment.
        String redirect = Uri.parse(loaded).getQueryParameter("redirect_uri");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect + "#access_token=T4&expires_in=0&user_id=45");
        Ui.until(() -> shadowOf(webActivity).peekNextStartedActivity() != null);
        assertEquals(LauncherActivity.class.getName(), shadowOf(webActivity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(45, AppConfig.getUserId());
        assertEquals("T4", AppConfig.getAccessToken());
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void offlineStartSaysSoAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is reported from here on.
        shadowOf(cm).setActiveNetworkInfo(null);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Ui.settle();
        // Startup offline must send nothing, and web sign-in must not start another activity.
        assertTrue(FakeServer.requests("/").isEmpty());
        activity.authWeb.performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
