package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.utils.AndroidUtil;

import app.compat.ResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiServices;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.callbacks3.g0_2;
*/

/**
 * accept always expects a PlaylistsFragmentItems owner, a JSONArray payload and a list of
 * playlists as the value.
 */
public final class PlaylistCallback implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final void accept(Object value) {
        PlaylistsFragmentItems owner = (PlaylistsFragmentItems) this.owner;
        JSONArray response = (JSONArray) this.payload;
        ArrayList list = (ArrayList) value;
        LinearLayout emptyView = PlaylistsFragmentItems.noResultsView;
        ArrayList<Playlist> playlists = new ArrayList<>();
        // The chart owner keeps only the playlists listed in the response, with their view counts.
        if (owner.userId == -227343063) {
            HashMap<String, Playlist> map = new HashMap<>();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Playlist pl = (Playlist) it.next();
                // Keys are string ids so they match "playlist_id", which is read as a string.
                map.put(String.valueOf(pl.id), pl);
            }
            // The output follows the response order. A playlist listed twice in the response is
            // added twice. An entry with a missing or mistyped field is logged and skipped, and
            // the rest still run. For example, list ids {1, 2} and response
            // [{"playlist_id":"2","views":9}] keep only playlist 2 with plays 9.
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject songObj = response.getJSONObject(i);
                    String playlistId = songObj.getString("playlist_id");
                    int plays = songObj.getInt("views");
                    if (map.containsKey(playlistId)) {
                        Playlist pl = map.get(playlistId);
                        pl.type = "chartPlaylist";
                        pl.plays = plays;
                        playlists.add(pl);
                    }
                } catch (JSONException jsonException) {
                    Log.e(owner.LOG_TAG, "Invalid playlist JSON", jsonException);
                }
            }
        } else {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Playlist playlist = (Playlist) it.next();
                playlist.type = "friend";
                playlists.add(playlist);
            }
        }
        // Only the category being refreshed is cleared before the insert.
        if (owner.userId == -227343063) {
            AppDatabase.database().playlists().cleanChartPlaylist();
        } else {
            AppDatabase.database().playlists().cleanFriend();
        }
        AppDatabase.database().playlists().insert(playlists);
        // Positive owner ids are users, the others are communities.
        HashSet<Integer> upIds = new HashSet<>();
        HashSet<Integer> downIds = new HashSet<>();
        // Owner ids come from the whole loaded list, including playlists the branch above did not
        // keep.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Playlist item = (Playlist) it.next();
            int i_owner_id = item.owner_id;
            if (i_owner_id > 0) {
                upIds.add(i_owner_id);
            } else {
                downIds.add(Math.abs(i_owner_id));
            }
            Playlist.Original original = item.original;
            if (original != null) {
                int root_owner_id = original.owner_id;
                if (root_owner_id > 0) {
                    upIds.add(root_owner_id);
                } else {
                    downIds.add(Math.abs(root_owner_id));
                }
            }
        }
        if (!upIds.isEmpty()) {
            ApiServices.users.getUsers(TextUtils.join(",", upIds), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(owner, 15), AndroidUtil.handleError(owner.getActivity()));
        }
        if (!downIds.isEmpty()) {
            ApiServices.groups.getGroupsById(TextUtils.join(",", downIds), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(owner, 8), AndroidUtil.handleError(owner.getActivity()));
        }
        // The refresh indicator stops in every case. An empty result hides the list and shows the
        // static emptyView.
        owner.refreshLayout.setRefreshing(false);
        if (playlists.isEmpty()) {
            owner.refreshLayout.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            return;
        }
        owner.refreshLayout.setVisibility(View.VISIBLE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final void invoke(Object value) {
        // Kinds other than 1 and 2 call I().
        switch (this.kind) {
            case 1: {
                ((g0_2) value).i0();
                return;
            }
            case 2: {
                ((g0_2) value).J();
                return;
            }
            default: {
                ((g0_2) value).I();
                return;
            }
        }
    }

*/
    public PlaylistCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public final Object B() {
        // Returns whatever repository.c.K gives for the payload group. `kind` plays no part here.
        p_2 repository = (p_2) this.owner;
        l3.q whGroup = (l3.q) this.payload;
        return repository.c.K(whGroup);
    }
*/
}
