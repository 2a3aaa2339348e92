/*
 * Matches the playlists returned by the API against the backend's chart list and stores the
 * matches. It then looks up the owners of each stored playlist, and of its original if there is
 * one, as users or as groups. The JSON array given to the constructor decides which playlists are
 * kept and in what order.
 */
package extractor;

import android.text.TextUtils;
import android.util.Log;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.screens.view.ChartPlaylistsFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiServices;
import app.callbacks.CallbackDispatcher;
import app.callbacks2.FragmentCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Receives the chart owner's playlists for ChartPlaylistsFragment. Only those listed by the app's
 * backend are kept, in its order and with its view counts, as in PlaylistCallback's chart branch;
 * Room then shows them through the fragment's observer.
 */
public final class PlaylistsResultHandler implements Consumer<List<Playlist>> {
    public final ChartPlaylistsFragment fragment;
    /**
     * The backend's chart entries; each needs a playlist_id and an integer views value.
     */
    public final JSONArray response;

    public PlaylistsResultHandler(ChartPlaylistsFragment fragment, JSONArray response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void accept(List<Playlist> list) {
        // Indexes the API playlists by id as a string to match the backend's playlist_id; a
        // repeated id keeps the last playlist.
        HashMap<String, Playlist> map = new HashMap<>();
        for (Playlist playlist : list) {
            map.put(String.valueOf(playlist.id), playlist);
        }
        ArrayList<Playlist> playlists = new ArrayList<>();
        // Walks the backend list rather than the API list, so the stored order is the chart order;
        // a malformed entry is logged and skipped without stopping the rest.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject item = response.getJSONObject(i);
                Playlist playlist = map.get(item.getString("playlist_id"));
                if (playlist != null) {
                    playlist.type = "chartPlaylist";
                    playlist.plays = item.getInt("views");
                    playlists.add(playlist);
                }
            } catch (JSONException e) {
                Log.e(fragment.LOG_TAG, "Invalid playlist JSON", e);
            }
        }
        AppDatabase.database().playlists().cleanChartPlaylist();
        AppDatabase.database().playlists().insert(playlists);
        // Owners are looked up so the rows can show their names: users and communities apart.
        HashSet<Integer> upIds = new HashSet<>();
        HashSet<Integer> downIds = new HashSet<>();
        for (Playlist playlist : playlists) {
            addOwner(playlist.owner_id, upIds, downIds);
            if (playlist.original != null) {
                addOwner(playlist.original.owner_id, upIds, downIds);
            }
        }
        // Each lookup is sent only when it has ids, as one comma-joined request run on the io
        // scheduler, with results delivered on the main thread.
        if (!upIds.isEmpty()) {
            ApiServices.users.getUsers(TextUtils.join(",", upIds), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(fragment, 16), AndroidUtil.handleError(fragment.getActivity()));
        }
        if (!downIds.isEmpty()) {
            ApiServices.groups.getGroupsById(TextUtils.join(",", downIds), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FragmentCallback(fragment, 11), AndroidUtil.handleError(fragment.getActivity()));
        }
    }

    /**
     * Positive ids go to the user set; zero and negative ids go to the group set as absolute
     * values, so -123 becomes 123. The sets drop owners repeated across playlists.
     */
    public static void addOwner(int ownerId, HashSet<Integer> upIds, HashSet<Integer> downIds) {
        if (ownerId > 0) {
            upIds.add(ownerId);
        } else {
            downIds.add(Math.abs(ownerId));
        }
    }
}
