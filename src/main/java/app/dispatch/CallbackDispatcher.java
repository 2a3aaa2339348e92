package app.dispatch;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.audios.AudiosNewFragment;
import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

import api.ApiServices;
import app.compat.ActionCallback;
import app.compat.ResultHandler;
import app.tasks.AudiosUpdateTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Every instance pairs one target object with a type code that picks which callback body runs.
 */
public final class CallbackDispatcher implements Action, AlbomsArtist.Listener, Consumer {
    // Selects which callback body runs for the shared target
    public final int type;
    public final Object target;

    /**
     * The type must match the target's class, because each branch casts the target; a wrong
     * pairing fails with ClassCastException.
     */
    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 8:
                AudiosNewFragment audiosNewFragment = (AudiosNewFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                int defaultValue = AudiosNewFragment.defaultValue;
                Objects.requireNonNull(audiosNewFragment);
                // Each audio is tagged with the fragment's user before either path below uses the
                // list.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((Audio) it.next()).friend_id = audiosNewFragment.userId;
                }
                // The comparison applies only on the current user's home list when the adapter
                // already holds items.
                if (audiosNewFragment.isHome && audiosNewFragment.userId == AppConfig.getUserId()) {
                    SongAdapter audiosAdapter = audiosNewFragment.adapter;
                    if (audiosAdapter != null && audiosAdapter.items.size() > 0) {
                        int oldMissing = audiosNewFragment.countMissingSources(audiosNewFragment.adapter.items);
                        int newMissing = audiosNewFragment.countMissingSources(arrayList);
                        // A new list missing more sources than the shown one goes to
                        // AudiosUpdateTask on the UI thread, and the cache is left untouched;
                        // equal or fewer missing sources replace the cache directly.
                        if (newMissing > oldMissing) {
                            audiosNewFragment.runOnUi(new AudiosUpdateTask(audiosNewFragment, arrayList, oldMissing, newMissing));
                            return;
                        }
                    }
                }
                audiosNewFragment.replaceCachedAudios(audiosNewFragment.userId, arrayList);
                return;
            case 9:
                FriendsFragment friendsFragment = (FriendsFragment) this.target;
                Throwable error = (Throwable) obj;
                // 8 is View.GONE and 0 is View.VISIBLE, so the list and spinner hide and the empty
                // view shows.
                friendsFragment.refreshLayout.setVisibility(8);
                friendsFragment.emptyView.setVisibility(0);
                friendsFragment.progressBar.setVisibility(8);
                new MainActivity().handleError(String.valueOf(error.getMessage()));
                return;
            case 12:
                ChartListPlaylistsFragment chartListPlaylistsFragment = (ChartListPlaylistsFragment) this.target;
                ArrayList arrayList2 = (ArrayList) obj;
                int defaultArg = ChartListPlaylistsFragment.DEFAULT_ARG;
                Objects.requireNonNull(chartListPlaylistsFragment);
                AppDatabase.database().users().insert(arrayList2);
                RecyclerView.Adapter playlistsAdapter = chartListPlaylistsFragment.adapter;
                if (playlistsAdapter != null) {
                    playlistsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                HorizontalListFriendPlaylist horizontalListFriendPlaylist = (HorizontalListFriendPlaylist) this.target;
                ArrayList result = (ArrayList) obj;
                int id = HorizontalListFriendPlaylist.DEFAULT_ID;
                Objects.requireNonNull(horizontalListFriendPlaylist);
                ArrayList<Playlist> playlists = new ArrayList<>();
                // An empty result hides the parent's friend-playlist section; a non-empty one
                // shows it at the end.
                if (result.isEmpty()) {
                    Fragment parentFragment = horizontalListFriendPlaylist.getParentFragment();
                    if (parentFragment instanceof AudiosFriendsFragment) {
                        ((AudiosFriendsFragment) parentFragment).updateSectionVisibility(horizontalListFriendPlaylist.hasTracks, false);
                    }
                } else {
                    AppDatabase.database().playlists().friend().observe(horizontalListFriendPlaylist.getViewLifecycleOwner(), new app.inputcontent.CallbackDispatcher(horizontalListFriendPlaylist, 12));
                    Iterator resultIterator = result.iterator();
                    while (resultIterator.hasNext()) {
                        Playlist playlist = (Playlist) resultIterator.next();
                        playlist.type = "friend";
                        playlists.add(playlist);
                    }
                    // Old friend playlists are cleared before the insert, so the table holds only
                    // this result.
                    AppDatabase.database().playlists().cleanFriend();
                    AppDatabase.database().playlists().insert(playlists);
                    // The sets drop duplicate ids, so each owner is requested once in a
                    // comma-joined list such as "45,67".
                    HashSet userIds = new HashSet();
                    HashSet groupIds = new HashSet();
                    Iterator playlistIterator = playlists.iterator();
                    while (playlistIterator.hasNext()) {
                        Playlist friendPlaylist = (Playlist) playlistIterator.next();
                        int ownerId = friendPlaylist.owner_id;
                        // Positive owner ids are users; zero and negative ids go to groups by
                        // absolute value. For example, 45 becomes user 45 and -123 becomes group
                        // 123.
                        if (ownerId > 0) {
                            userIds.add(Integer.valueOf(ownerId));
                        } else {
                            groupIds.add(Integer.valueOf(Math.abs(ownerId)));
                        }
                        Playlist.Original original = friendPlaylist.original;
                        if (original != null) {
                            int originalOwnerId = original.owner_id;
                            if (originalOwnerId > 0) {
                                userIds.add(Integer.valueOf(originalOwnerId));
                            } else {
                                groupIds.add(Integer.valueOf(Math.abs(originalOwnerId)));
                            }
                        }
                    }
                    // Each lookup runs only when its set has ids.
                    if (!userIds.isEmpty()) {
                        ApiServices.users.getUsers(TextUtils.join(",", userIds), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(horizontalListFriendPlaylist, 10), AndroidUtil.handleError(horizontalListFriendPlaylist.getActivity()));
                    }
                    if (!groupIds.isEmpty()) {
                        ApiServices.groups.getGroupsById(TextUtils.join(",", groupIds), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(horizontalListFriendPlaylist, 12), AndroidUtil.handleError(horizontalListFriendPlaylist.getActivity()));
                    }
                    Fragment parentFragment2 = horizontalListFriendPlaylist.getParentFragment();
                    if (parentFragment2 instanceof AudiosFriendsFragment) {
                        ((AudiosFriendsFragment) parentFragment2).updateSectionVisibility(horizontalListFriendPlaylist.hasTracks, true);
                    }
                }
                return;
        }
    }

    @Override
    public void run() {
        switch (this.type) {
            case 6:
                ((AlbomsArtist) this.target).disposables.hide();
                return;
            case 10:
                ((PlaylistsFragment) this.target).refreshLayout.setRefreshing(false);
                return;
            // Every type other than 6 and 10 lands here.
            default:
                ((ChartAlbumFragment) this.target).swipeRefresh.setRefreshing(false);
                return;
        }
    }
}
