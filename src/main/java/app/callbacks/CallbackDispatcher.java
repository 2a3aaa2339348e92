package app.callbacks;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.SongsRecFragment;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosNewFragment;
import com.velretec.music.ui.screens.audios.AudiosOpenFragment;
import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistRecSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistWeekSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.search.SearchResultsFragment;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;
import com.velretec.music.ui.screens.view.ChartPlaylistsFragment;
import com.velretec.music.ui.screens.view.RedactionAlbumFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import api.ApiServices;
import app.callbacks2.FragmentCallback;
import app.callbacks2.MultiCallback;
import app.compat.ResultHandler;
import app.tasks.AudiosUpdateTask;
import app.ui.ActionClickListener;
import app.ui.AudioAddLongClickListener;
import helpers.AudioAddHelper;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import settings.AppConfig;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.extractor.w_2;
import app.callbacks2.a0_2;
import app.callbacks2.x0_2;
*/

/**
 * One class serves several callback interfaces. `kind` picks the body in accept, onChanged and test,
 * and `owner` must have the type that body casts to, or a ClassCastException is thrown at call
 * time. apply, B, invoke and run ignore `kind`.
 */
public final class CallbackDispatcher implements Consumer, Predicate, androidx.lifecycle.Observer, Action {
    // Selects which callback body runs in the shared interface methods.
    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object value) {
        // Kinds other than 4, 6, 8, 10, 11, 14, 15 and 16 fall to the default branch, which
        // expects a RedactionAlbumFragment owner and a list of playlists.
        switch (this.kind) {
            case 4: {
                SongsRecFragment fragment = (SongsRecFragment) this.owner;
                Throwable error = (Throwable) value;
                ArrayList<Audio> defaultValue = SongsRecFragment.recSongs;
                // A failed recommendations load is only logged and passed to recLoader.a() when
                // recLoader is set. Nothing is retried here.
                Log.e("RecommendationsFragment", "Error loading recommendations", error);
                AudioAddHelper audioAddHelper = fragment.recLoader;
                if (audioAddHelper != null) {
                    audioAddHelper.a();
                    return;
                }
                return;
            }
            case 6: {
                AudiosFragment fragment = (AudiosFragment) this.owner;
                ArrayList<Audio> songs = (ArrayList) value;
                int defaultCount = AudiosFragment.DEFAULT_FLAG;
                // Every loaded song is stamped with the fragment's userId before it is compared or
                // saved.
                Iterator<Audio> it = songs.iterator();
                while (it.hasNext()) {
                    it.next().friend_id = fragment.userId;
                }
                // The check applies only to the home list of the account returned by AppConfig.getUserId(),
                // and only when the adapter already shows items. A UI task is posted when the
                // loaded list has a higher countMissingSources than the shown one. Here the save
                // below still runs either way.
                if (fragment.isHome && fragment.userId == AppConfig.getUserId()) {
                    SongAdapter adapter = fragment.adapter;
                    if (adapter != null && adapter.items.size() > 0) {
                        int countMissingSources = fragment.countMissingSources(fragment.adapter.items);
                        if (fragment.countMissingSources(songs) > countMissingSources) {
                            fragment.runOnUi(new AudiosUpdateTask(fragment, songs, countMissingSources, fragment.countMissingSources(songs)));
                        }
                    }
                }
                // This runs whether or not the UI task above was posted.
                fragment.saveAudios(fragment.userId, songs);
                if (fragment.refreshLayout != null) {
                    // toString() equals "[]" only for an empty list.
                    if (songs.toString().equals("[]")) {
                        fragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                // On the home screen the loaded ids are remembered in the preferences.
                if (NavHostFragment.findNavController(fragment).getCurrentDestination().getId() == R.id.item_home && fragment.getActivity() != null) {
                    HashSet<String> ids = new HashSet<>();
                    Iterator iterator = songs.iterator();
                    while (iterator.hasNext()) {
                        ids.add(String.valueOf(((BaseSong) iterator.next()).id()));
                    }
                    // The stored "audios" set is replaced as a whole, not merged. apply() writes
                    // asynchronously.
                    SharedPreferences.Editor edit = fragment.getActivity().getSharedPreferences("Audios", 0).edit();
                    edit.putStringSet("audios", ids);
                    edit.apply();
                    return;
                }
                return;
            }
            case 8: {
                AudiosOpenFragment fragment = (AudiosOpenFragment) this.owner;
                ArrayList<Audio> tracks = (ArrayList) value;
                int defaultValue = AudiosOpenFragment.defaultValue;
                Iterator<Audio> it = tracks.iterator();
                while (it.hasNext()) {
                    it.next().friend_id = fragment.userId;
                }
                // Same check as kind 6, except that when the loaded list has more missing sources
                // it hands both counts to the UI task and returns, so replaceCachedAudios is
                // skipped.
                if (fragment.isHome && fragment.userId == AppConfig.getUserId()) {
                    SongAdapter adapter = fragment.adapter;
                    if (adapter != null && adapter.items.size() > 0) {
                        int countMissingSources = fragment.countMissingSources(fragment.adapter.items);
                        int loadedMissingSources = fragment.countMissingSources(tracks);
                        if (loadedMissingSources > countMissingSources) {
                            fragment.runOnUi(new AudiosUpdateTask(fragment, tracks, countMissingSources, loadedMissingSources));
                            return;
                        }
                    }
                }
                fragment.replaceCachedAudios(fragment.userId, tracks);
                return;
            }
            case 10: {
                ((SingleEmitter) this.owner).onError((Throwable) value);
                return;
            }
            case 11: {
                ((PlaylistRecSongsFragment) this.owner).createAdapter((ArrayList) value);
                return;
            }
            case 14: {
                SearchResultsFragment fragment = (SearchResultsFragment) this.owner;
                ArrayList<Audio> audios = (ArrayList) value;
                int defaultVariable = SearchResultsFragment.defaultIndex;
                // The first delivery creates the adapter and its click listeners. A null list
                // leaves the adapter unset, so a later non-null list still creates it. Later
                // deliveries must not be null, because size() and toString() are called on them.
                if (fragment.adapter == null) {
                    if (audios != null) {
                        fragment.adapter = fragment.onCreateAdapter(audios);
                        fragment.adapter.showHeader = false;
                        fragment.adapter.notifyDataSetChanged();
                        RecommendationsFragment recommendationsFragment = new RecommendationsFragment();
                        fragment.getActivity();
                        SongAdapter selectable = fragment.adapter;
                        selectable.clickListener = new ActionClickListener(fragment, recommendationsFragment, 0);
                        selectable.longClickListener = new AudioAddLongClickListener(fragment);
                        fragment.recyclerView.setAdapter(selectable);
                        fragment.setCurrentTrackPosition();
                    }
                } else {
                    fragment.adapter.showHeader = false;
                    fragment.adapter.notifyDataSetChanged();
                    // A longer list resets the items in full. A list of equal or shorter length is
                    // diffed so only the changed rows are notified.
                    if (audios.size() > fragment.adapter.items.size()) {
                        fragment.adapter.items.clear();
                        fragment.adapter.items.addAll(audios);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // The diff is computed before items is cleared, because the callback is
                        // given the adapter's live items list. Clearing first would diff the new
                        // list against itself. Moves are not detected.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BaseAudiosAddFragment.SongDiffCallback(fragment.adapter.items, audios), false);
                        fragment.adapter.items.clear();
                        fragment.adapter.items.addAll(audios);
                        diffResult.dispatchUpdatesTo(fragment.adapter);
                    }
                }
                if (fragment.swipeRefresh != null) {
                    if (audios.toString().equals("[]")) {
                        fragment.swipeRefresh.setVisibility(View.GONE);
                    } else {
                        fragment.swipeRefresh.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 15: {
                ChartListPlaylistsFragment fragment = (ChartListPlaylistsFragment) this.owner;
                ArrayList arrayList = (ArrayList) value;
                int defaultSize = ChartListPlaylistsFragment.DEFAULT_ARG;
                // Each playlist is marked "chartPlaylist" in place before storage.
                ArrayList<Playlist> playlists = new ArrayList<>();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Playlist playlist = (Playlist) it.next();
                    playlist.type = "chartPlaylist";
                    playlists.add(playlist);
                }
                // Stored chart playlists are removed before the insert, so the table holds only
                // this response. An empty response clears them all.
                AppDatabase.database().playlists().cleanChartPlaylist();
                AppDatabase.database().playlists().insert(playlists);
                // Positive owner ids are users, the others are communities.
                HashSet<Integer> upIds = new HashSet<>();
                HashSet<Integer> downIds = new HashSet<>();
                Iterator iterator = playlists.iterator();
                while (iterator.hasNext()) {
                    Playlist item = (Playlist) iterator.next();
                    int i_owner_id = item.owner_id;
                    if (i_owner_id > 0) {
                        upIds.add(i_owner_id);
                    } else {
                        // Community ids are stored as positive numbers, for example -42 becomes
                        // 42. An id of 0 also lands here.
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
                // Users and communities are fetched with separate requests, each only when its set
                // is non-empty. Ids are comma-joined in HashSet order, for example {5, 7} becomes
                // "5,7". Errors go to AndroidUtil.handleError.
                if (!upIds.isEmpty()) {
                    ApiServices.users.getUsers(TextUtils.join(",", upIds), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new app.dispatch.CallbackDispatcher(fragment, 12), AndroidUtil.handleError(fragment.getActivity()));
                }
                if (!downIds.isEmpty()) {
                    ApiServices.groups.getGroupsById(TextUtils.join(",", downIds), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallback(fragment, 11), AndroidUtil.handleError(fragment.getActivity()));
                }
                // swipeRefresh is shown only when at least one playlist was stored.
                if (fragment.swipeRefresh != null) {
                    if (playlists.toString().equals("[]")) {
                        fragment.swipeRefresh.setVisibility(View.GONE);
                        return;
                    } else {
                        fragment.swipeRefresh.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
            case 16: {
                ChartPlaylistsFragment fragment = (ChartPlaylistsFragment) this.owner;
                ArrayList arrayList = (ArrayList) value;
                int defaultSize = ChartPlaylistsFragment.DEFAULT_ARG;
                // Users are stored first. When the adapter is not yet created, nothing is redrawn.
                AppDatabase.database().users().insert(arrayList);
                RecyclerView.Adapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            default: {
                RedactionAlbumFragment fragment = (RedactionAlbumFragment) this.owner;
                List<Playlist> albums = (ArrayList) value;
                int defaultArg2 = RedactionAlbumFragment.DEFAULT_ARG2;
                // This branch calls clean(), whereas kind 15 calls cleanChartPlaylist(). The
                // insert follows the clean.
                AppDatabase.database().playlists().clean();
                AppDatabase.database().playlists().insert(albums);
                // Positive owner ids are users, the others are communities.
                HashSet<Integer> upIds = new HashSet<>();
                HashSet<Integer> downIds = new HashSet<>();
                for (Playlist item : albums) {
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
                    ApiServices.users.getUsers(TextUtils.join(",", upIds), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FragmentCallback(fragment, 12), AndroidUtil.handleError(fragment.getActivity()));
                }
                if (!downIds.isEmpty()) {
                    ApiServices.groups.getGroupsById(TextUtils.join(",", downIds), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(fragment, 13), AndroidUtil.handleError(fragment.getActivity()));
                    return;
                }
                return;
            }
        }
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final Object apply(Object value) {
        // Rows are read until the cursor is exhausted. Rows that share the id in column 0
        // accumulate in one set, and equal pairs collapse. Keys are autoboxed Long, so lookups
        // with an Integer would miss. The result lives in the owner map, and null is returned.
        Map owner = (Map) this.owner;
        Cursor cursor = (Cursor) value;
        i3.b_2 encoding = w_2.g;
        // Collects the pair from columns 1 and 2 of each row under the id in column 0.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) owner.get(id);
            if (set == null) {
                set = new HashSet<>();
                owner.put(id, set);
            }
            set.add(new w_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

*/
    public CallbackDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public final Object B() {
        // Delegates to the owner's c() regardless of `kind`.
        return ((s3.c_2) this.owner).c();
    }
*/

    @Override
    public final void onChanged(Object value) {
        // Kind 7 feeds AudiosNewFragment. Any other kind feeds PlaylistsFragmentItems.
        switch (this.kind) {
            case 7: {
                ((AudiosNewFragment) this.owner).createAdapter((List) value);
                return;
            }
            default: {
                PlaylistsFragmentItems.bindPlaylists((PlaylistsFragmentItems) this.owner, (List) value);
                return;
            }
        }
    }

    @Override
    public final boolean test(Object value) {
        // Kind 5 checks that the BaseAudiosFragment is still added. Otherwise the result is only whether the
        // FriendsFragment is still added, and the list is not inspected.
        switch (this.kind) {
            case 5: {
                return ((BaseAudiosFragment) this.owner).isAdded();
            }
            default: {
                FriendsFragment fragment = (FriendsFragment) this.owner;
                List<Playlist> playlists = (List) value;
                int initialPage = FriendsFragment.initialPage;
                return fragment.isAdded();
            }
        }
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final void invoke(Object value) {
        a0_2 owner = (a0_2) this.owner;
        ((x0_2.b_2) value).onMediaMetadataChanged(owner.C);
    }

*/
    @Override
    public final void run() {
        PlaylistWeekSongsFragment fragment = (PlaylistWeekSongsFragment) this.owner;
        int defaultValue = PlaylistWeekSongsFragment.NONE;
        ((BaseAudiosFragment) fragment).refreshLayout.setRefreshing(false);
    }
}
