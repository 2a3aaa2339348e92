package authflow;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.util.Consumer;

import com.velretec.music.App;
import com.velretec.music.ui.screens.launcher.LauncherActivity;
import com.velretec.music.ui.screens.login.OfficialAuthActivity;
import com.velretec.music.utils.AndroidUtil;

import org.json.JSONObject;

import network.ApiConfig;
import network.UserAgent;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import settings.AppConfig;

/**
 * Sign-in requests, run on their own thread: kind 0 exchanges the confirmed login for the access
 * token and signs in; kind 1 is the reply to "send me a code".
 */
public final class AuthRequestTask implements Runnable {
    /** Plain client: the app's client would add the (absent) user token to these requests. */
    private static final OkHttpClient client = new OkHttpClient();

    public final OfficialAuthActivity activity;
    public final Request request;
    public final int kind;

    public AuthRequestTask(OfficialAuthActivity activity, Request request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            call(activity, request, json -> completeLogin(activity, json.optString("access_token"), json.optInt("user_id")));
        } else {
            call(activity, request, json -> AndroidUtil.snackbar(activity, "Код отправлен"));
        }
    }

    /**
     * Executes the request (call off the UI thread). The answer comes back on the UI thread: an
     * "error" goes to handleAuthError, anything else to onSuccess; no answer shows a message.
     */
    public static void call(OfficialAuthActivity activity, Request request, Consumer<JSONObject> onSuccess) {
        JSONObject json = null;
        try (Response response = client.newCall(request).execute()) {
            json = new JSONObject(response.body().string());
        } catch (Exception e) {
            Log.w("AuthRequestTask", String.valueOf(e));
        }
        final JSONObject answer = json;
        activity.runOnUiThread(() -> {
            if (answer == null) {
                activity.progress.dismiss();
                AuthNotifier.showMessage(activity, "Соединение недоступно", "Не удалось связаться с сервером. Проверьте подключение и попробуйте снова.");
            } else if (answer.has("error")) {
                activity.handleAuthError(answer);
            } else {
                onSuccess.accept(answer);
            }
        });
    }

    /**
     * Stores the session, loads the profile (name, photo, birthday) through App.saveUserInfo and
     * restarts the app signed in.
     */
    public static void completeLogin(Activity activity, String token, int userId) {
        AppConfig.preferences.edit().putString("audio_access_token", token).putInt("user_id", userId).apply();
        AppConfig.setLoggedIn(true);
        new Thread(() -> {
            Request profile = new Request.Builder().header("User-Agent", UserAgent.get())
                    .url(HttpUrl.get("https://" + ApiConfig.apiDomain + "/method/account.getProfileInfo").newBuilder()
                            .addQueryParameter("access_token", token).addQueryParameter("v", "5.261").build())
                    .build();
            try (Response response = client.newCall(profile).execute()) {
                App.Companion.saveUserInfo(response.body().string(), activity);
            } catch (Exception e) {
                Log.w("AuthRequestTask", "profile: " + e);
            }
            activity.runOnUiThread(() -> {
                if (activity instanceof OfficialAuthActivity) ((OfficialAuthActivity) activity).progress.dismiss();
                activity.startActivity(new Intent(activity, LauncherActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
            });
        }).start();
    }
}
