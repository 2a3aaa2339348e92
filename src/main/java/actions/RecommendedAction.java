/*
 * Each of the two callbacks casts target for itself, so run works only with a RecomendedFragment
 * target and accept only with a PlaylistsQueriesFragment one. accept tags and stores the chart
 * playlists. It then fetches their owners in two batches, users and communities. Each batch is
 * stored on the main thread and redraws the list.
 */
package actions;

import android.text.TextUtils;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.screens.recommendation.RecomendedFragment;
import com.velretec.music.ui.screens.search.PlaylistsQueriesFragment;
import com.velretec.music.utils.AndroidUtil;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;

/**
 * Picked by kind: 20 stops the refresh indicator of RecomendedFragment; 21 stores the chart
 * playlists loaded by PlaylistsQueriesFragment (replacing the stored ones) and then their owners,
 * whose names the list shows.
 */
public final class RecommendedAction implements Action, Consumer {
    public final int kind;
    public final Object target;

    public RecommendedAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((RecomendedFragment) target).swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void accept(Object value) {
        PlaylistsQueriesFragment fragment = (PlaylistsQueriesFragment) target;
        List<Playlist> playlists = (List<Playlist>) value;
        // The sets drop duplicate ids, so an owner of several playlists is requested once; owners
        // 5, 5 and -7 give users {5} and groups {7}.
        HashSet<Integer> userIds = new HashSet<>();
        HashSet<Integer> groupIds = new HashSet<>();
        for (Playlist playlist : playlists) {
            playlist.type = "chartPlaylist";
            // A copied playlist, one with original set, counts under the original's owner, so that
            // owner's name is the one fetched.
            int ownerId = playlist.original != null ? playlist.original.owner_id : playlist.owner_id;
            // Positive owner ids are users, the others communities.
            if (ownerId > 0) userIds.add(ownerId);
            else groupIds.add(Math.abs(ownerId));
        }
        // Clearing runs before insert, so the stored chart playlists are exactly this response.
        AppDatabase.database().playlists().cleanChartPlaylist();
        AppDatabase.database().playlists().insert(playlists);
        // An empty set skips its request, so no call goes out with an empty id list.
        if (!userIds.isEmpty()) {
            // The ids travel as one comma-separated string. The adapter check covers a list whose
            // adapter is not built yet.
            ApiServices.users.getUsers(TextUtils.join(",", userIds), "").observeOn(AndroidSchedulers.mainThread()).subscribe(users -> {
                AppDatabase.database().users().insert(users);
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
            }, AndroidUtil.handleError(fragment.getActivity()));
        }
        if (!groupIds.isEmpty()) {
            // Community ids are sent positive, because the sign was stripped in the loop.
            ApiServices.groups.getGroupsById(TextUtils.join(",", groupIds), "").observeOn(AndroidSchedulers.mainThread()).subscribe(groups -> {
                AppDatabase.database().groups().insert(groups);
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
            }, AndroidUtil.handleError(fragment.getActivity()));
        }
    }
}
