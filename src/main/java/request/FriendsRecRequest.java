package request;

import com.velretec.music.App;
import com.velretec.music.retrofit.api.model.User;

import app.api.VkApi;

import java.io.InputStream;
import java.net.HttpURLConnection;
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
        HttpURLConnection connection = VkApi.post(App.context, "friends-rec", new JSONObject().put("genre_id", genreId));
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("friends-rec: HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        JSONArray array;
        try {
            array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            in.close();
            connection.disconnect();
        }
        List<User> users = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            users.add(new User(array.getJSONObject(i)));
        }
        return users;
    }
}
