package app.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velretec.music.utils.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.tasks.DispatchRunnable;
import network.UserAgent;
import settings.AppConfig;

/**
 * The app's own backend: blocking JSON POSTs to {scheme}://{app_domain}/method/app/&lt;name&gt;,
 * signed with the Session-Token header, as the search-record report in DispatchRunnable. Run them
 * off the UI thread. A reply {"error": message} goes to MainActivity.handleError; any failure
 * gives null.
 */
public class VkApi {

    public static String getScheme() {
        return AppConfig.getString("api_scheme", "https");
    }

    /** Items {"playlist_id": "&lt;id&gt;", "views": n} of the app's featured playlists. */
    public static JSONArray fetchPlaylists(Activity activity) {
        return array(request(activity, "playlists", new JSONObject()));
    }

    /** Counts one opening of a playlist. */
    public static void fetchPlaylist(Activity activity, String id) {
        request(activity, "playlist", put(new JSONObject(), "playlist_id", id));
    }

    /** Items {"body": "&lt;query&gt;"} of the given kind ("popular", "artists", ...). */
    public static JSONArray fetchItemsSearch(Activity activity, String kind) {
        return array(request(activity, "items-search", put(new JSONObject(), "type", kind)));
    }

    public static void updateUser(Activity activity, String field, String value, int mode) {
        request(activity, "update-user", put(put(put(new JSONObject(), "field", field), "value", value), "mode", mode));
    }

    private static JSONArray array(Object response) {
        return response instanceof JSONArray ? (JSONArray) response : null;
    }

    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends params, with the user id, the domain as "v" and the app version added, as the JSON body
     * of a POST to the backend method; the caller reads the reply from the connection. Blocking.
     */
    public static HttpURLConnection post(Context context, String method, JSONObject params) throws Exception {
        String domain = AppConfig.getString("app_domain", "api.service.example");
        params.put("user_id", AppConfig.getUserId())
                .put("v", domain)
                .put("app_version", AndroidUtil.getAppVersionName(context));
        HttpURLConnection connection = (HttpURLConnection) new URL(getScheme() + "://" + domain + "/method/app/" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("Session-Token", AppConfig.getSessionToken());
        connection.setRequestProperty("User-Agent", UserAgent.get());
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(params.toString().getBytes(StandardCharsets.UTF_8));
        outputStream.close();
        return connection;
    }

    private static Object request(Activity activity, String method, JSONObject params) {
        try {
            HttpURLConnection connection = post(activity, method, params);
            Object response;
            try (InputStream in = connection.getResponseCode() < 300 ? connection.getInputStream() : connection.getErrorStream()) {
                response = new JSONTokener(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).nextValue();
            }
            if (response instanceof JSONObject && ((JSONObject) response).has("error")) {
                activity.runOnUiThread(new DispatchRunnable(response, 6));
                return null;
            }
            return response;
        } catch (Exception e) {
            Log.d("VkApi", method + ": " + e);
            return null;
        }
    }
}
