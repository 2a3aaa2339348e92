package request;

import com.velretec.music.App;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.utils.AndroidUtil;

import app.api.VkApi;

import network.UserAgent;

import settings.AppConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * People recommended for a genre, from the app backend (POST /method/app/friends-rec with
 * genre_id): a JSON array of users. Blocking; a failed request throws, so the Single using it
 * reports the error.
 */
public final class FriendsRecRequest implements Callable<List<User>> {
    public final int genreId;

    public FriendsRecRequest(int genreId) {
        this.genreId = genreId;
    }

    @Override
    public final List<User> call() throws Exception {
        String domain = AppConfig.getString("app_domain", "api.service.example");
        JSONObject params = new JSONObject()
                .put("user_id", AppConfig.getUserId())
                .put("v", domain)
                .put("app_version", AndroidUtil.getAppVersionName(App.context))
                .put("genre_id", genreId);
        HttpURLConnection connection = (HttpURLConnection) new URL(VkApi.getScheme() + "://" + domain + "/method/app/friends-rec").openConnection();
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
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("friends-rec: HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        List<User> users = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            users.add(new User(array.getJSONObject(i)));
        }
        return users;
    }
}
