package auth;

import android.app.Activity;
import android.util.Log;

import com.velretec.music.utils.AndroidUtil;

import app.api.VkApi;

import network.UserAgent;

import settings.AppConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Records a tapped genre query at the app backend (kind 1, the only one; GenreQueriesFragment),
 * the same report the search results screen sends. Blocking: runs on its own thread, and a
 * failure is only logged.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String query;

    public TaskRunnable(Activity activity, String query, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            String domain = AppConfig.getString("app_domain", "api.service.example");
            byte[] body = new JSONObject()
                    .put("user_id", AppConfig.getUserId())
                    .put("v", domain)
                    .put("app_version", AndroidUtil.getAppVersionName(activity))
                    .put("item", query)
                    .toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(VkApi.getScheme() + "://" + domain + "/method/app/search-record").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Session-Token", String.valueOf(AppConfig.getSessionToken()));
            connection.setRequestProperty("User-Agent", UserAgent.get());
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body);
            outputStream.close();
            Log.d("GenreQueries", "search-record: " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.d("GenreQueries", "Error: " + e.getMessage());
        }
    }
}
