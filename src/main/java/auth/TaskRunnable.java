package auth;

import android.app.Activity;
import android.util.Log;

import app.api.VkApi;

import java.net.HttpURLConnection;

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
        HttpURLConnection connection = null;
        try {
            connection = VkApi.post(activity, "search-record", new JSONObject().put("item", query));
            Log.d("GenreQueries", "search-record: " + connection.getResponseCode());
        } catch (Exception e) {
            Log.d("GenreQueries", "Error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
