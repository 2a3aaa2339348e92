/*
 * Drives MainActivity under Robolectric against FakeServer, starting each test from a logged-in
 * session of user 7 with token "tok". The tests check which server errors end the session and
 * which keep it, the blocked-account dialog versus a snackbar, navigation from the avatar and the
 * bottom bar, the notification permission flow, the delete-result toast and the connection banner.
 * Each test builds a fresh activity through start, which lets posted and quick background work
 * finish before anything is asserted.
 */
package com.velretec.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.launcher.LauncherActivity;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // FakeServer keeps its answers and recorded requests in static fields that outlive each
        // test's app, so they are cleared first.
        FakeServer.reset();
        // The session MainActivity treats as logged in; later assertions compare against user id 7
        // and token "tok" to tell a kept session from a cleared one.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").putBoolean("loggedIn", true).commit();
        // Robolectric refuses binds to AudioPlayerService, so the activity runs without a
        // connected player service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioPlayerService.class));
    }

    /**
     * setup runs the activity through create, start and resume; settle then runs the main looper
     * so the first audio.get answer has been handled before the test acts.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Ui.settle();
        return activity;
    }

    @Test
    public void expiredSessionLogsOut() {
        // Error code 5 should log out: the launcher is started, the activity finishes, the user id
        // becomes -1 and the token "none".
        FakeServer.on("/method/audio.get", "{\"error\":{\"error_code\":5,\"error_msg\":\"User authorization failed: invalid access_token (4).\"}}");
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // The logout follows the audio.get response, which arrives off the main thread, so the
        // test waits for the started activity.
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(-1, AppConfig.getUserId());
        assertEquals("none", AppConfig.getAccessToken());
    }

    @Test
    public void tokenTheStandInDoesNotKnowReturnsToLogin() {
        FakeServer.useData(new java.io.File("stubs/standin-server/sample-data.json"));
        MainActivity activity = start(new Intent(app, MainActivity.class));
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The intent MainActivity started is fed to a real LauncherActivity, which with the
        // cleared session forwards to AuthActivity.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(AuthActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAvatarOpensTheMenu() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        activity.findViewById(R.id.avatar).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for a TextView with exactly this text; isShown also requires every
     * ancestor to be visible, so text inside a hidden banner or dialog does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void blockedAccountGetsDialogOtherErrorsASnackbar() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // handleError is static and acts on the running activity; an ordinary message ends up as a
        // snackbar, found on the decor view after settle.
        MainActivity.handleError("Too many requests per second");
        Ui.settle();
        assertTrue(shows(activity.getWindow().getDecorView(), "Too many requests per second"));

        // A blocked account gets a dialog instead. Its vk button opens the support page and closes
        // the dialog, and user id 7 stays, so blocking does not log out.
        MainActivity.handleError("User authorization failed: user is blocked.");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.vk).performClick();
        assertEquals("https://vk.com/support", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(7, AppConfig.getUserId());
    }

    @Test
    public void sessionErrorKeepsSessionWhileLogoutBlocked() {
        // With logoutBlocked set, an authorization error must neither finish the activity nor
        // clear the token.
        AppConfig.putBoolean("logoutBlocked", true);
        MainActivity activity = start(new Intent(app, MainActivity.class));
        MainActivity.handleError("User authorization failed: access_token has expired.");
        assertFalse(activity.isFinishing());
        assertEquals("tok", AppConfig.getAccessToken());
    }

    @Test
    public void bottomNavigationOpensTappedSection() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // The bottom navigation item shares its id with the destination, so the current
        // destination id proves the tap navigated.
        activity.findViewById(R.id.fragment_section).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_section, Navigation.findNavController(activity, R.id.nav_graph).getCurrentDestination().getId());
    }

    @Test
    public void notificationPermissionAskedAndGrantSwitchesPushOn() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        MainActivity.showNotificationPermissionDialog(activity, false);
        // The accept button must request POST_NOTIFICATIONS with request code 0, which the result
        // call below reuses.
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The shadow grant comes first so that permission checks inside onRequestPermissionsResult
        // see it as granted; pushEnabled is asserted only after the update-user request has
        // reached FakeServer.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Разрешение получено", ShadowToast.getTextOfLatestToast());
        Ui.until(() -> !FakeServer.requests("/method/app/update-user").isEmpty());
        assertTrue(AppConfig.getBoolean("pushEnabled"));
    }

    @Test
    public void failedDeleteRequestSaysSo() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // Request code 1001 answered with RESULT_CANCELED and no data must produce the
        // delete-failure toast.
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("Ошибка удаления", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectionBannerShowsAndHides() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // true shows the banner with the given text; false hides it as GONE rather than just
        // emptying it.
        MainActivity.setConnectionStatus(true, "Нет подключения");
        assertTrue(shows(activity.findViewById(R.id.connection_status), "Нет подключения"));
        MainActivity.setConnectionStatus(false, null);
        assertEquals(View.GONE, activity.findViewById(R.id.connection_status).getVisibility());
    }

    /**
     * The test passes if the whole lifecycle runs to destroy without throwing.
     */
    @Test
    public void leavingTheAppEndsTheScreenWithoutAnalytics() {
        // App.onCreate leaves AppMetrica off while its key is the placeholder.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
    }
}
