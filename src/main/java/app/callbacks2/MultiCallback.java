/*
 * Acts as an RxJava `Consumer` and `Predicate`, a LiveData `Observer` and a `PopupMenu` click
 * listener for several screens, with `target` holding the screen. Only `accept` switches on
 * `kind`. It fills an artist's album list, stores "my" or chart-album playlists and then requests
 * their owners as users or groups, stores fetched groups, or handles a friend-playlist load error.
 * `onChanged` builds or diff-updates the friends' audio list. `test` keeps a stream going only
 * while an `AudiosArtist` is attached. `onMenuItemClick` forwards to a sort handler.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.exoplayer2.Format;
import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.base.BaseRecAudiosFragment;
import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.audioInfo.AudiosArtist;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.utils.AndroidUtil;

import api.ApiServices;
import app.compat.ActionCallback;
import app.compat.ResultHandler;
import app.ui.ActionClickListener;
import app.ui.AudioAddLongClickListener;
import app.dispatch.CallbackDispatcher;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.callbacks3.SimpleEventListener;
import mediacodec.MediaCodecInfo;
import mediacodec.MediaCodecUtil;
import messaging.IntentCompleter;
import tasks.Task;
*/

public final class MultiCallback
        implements PopupMenu.OnMenuItemClickListener,
        Consumer,
        Predicate,
        Observer {

    /**
     * Read only by `accept`. `onChanged`, `test` and `onMenuItemClick` cast `target` to one fixed
     * type whatever this holds.
     */
    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Unlisted kinds reach the default branch, which expects a `HorizontalListFriendPlaylist`
     * target and a `Throwable` value.
     */
    @Override
    public final void accept(Object value) {
        switch (kind) {

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
            // Here target is an Exception, and it is passed to the listener that arrives as value.
            case 2: {
                ((com.google.android.exoplayer2.drm.e_2.a_2) value).e(((Exception) target));
                break;
            }
*/
            case 6: {
                // Artist albums: the received list is shown in reverse order in a newly created
                // adapter.
                AlbomsArtist albomsArtist = (AlbomsArtist) target;
                List<Playlist> playlists = (ArrayList<Playlist>) value;

                ArrayList<Playlist> alboms = new ArrayList<>();

                // Starts at the last index and counts down. For size 3 the indices are 2, 1, 0,
                // and for an empty list the loop does not run.
                for (int i = playlists.size(); --i >= 0; ) {
                    alboms.add(playlists.get(i));
                }

                // A new adapter replaces any previous one on each delivery.
                PlaylistRecAdapter adapter = new PlaylistRecAdapter(albomsArtist.getContext(), alboms);
                albomsArtist.adapter = adapter;
                // Album clicks are routed through `MenuClickDispatcher` with this fragment and
                // kind 2.
                adapter.clickListener = new app.listeners.MenuClickDispatcher(albomsArtist, 2);
                albomsArtist.recyclerView.setAdapter(adapter);
                // With no albums the refresh layout is hidden, otherwise shown; nothing changes
                // when `refreshLayout` is null.
                if (albomsArtist.adapter != null && albomsArtist.refreshLayout != null) {
                    if (albomsArtist.adapter.getItemCount() == 0) {
                        albomsArtist.refreshLayout.setVisibility(View.GONE);
                    } else {
                        albomsArtist.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (albomsArtist.listener != null) {
                    // `listener` must be a `CallbackDispatcher` whose target is an
                    // `AudioInfoFragment`, or this cast throws.
                    Fragment audioInfoFragment = (AudioInfoFragment) ((CallbackDispatcher) albomsArtist.listener).target;
                    // Only reveals the parent's album section for a non-empty result; this branch
                    // never hides it.
                    if (!playlists.isEmpty() && audioInfoFragment.getView() != null) {
                        audioInfoFragment.getView().findViewById(R.id.artist_alboms).setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // "My" playlists: tags, stores, then asks the server for every owner, and shows or
            // hides the list.
            case 9: {
                PlaylistsFragment playlistsFragment = (PlaylistsFragment) target;
                ArrayList<Playlist> playlists = (ArrayList<Playlist>) value;

                List<Playlist> list = new ArrayList<>();
                for (Playlist playlist : playlists) {
                    // Mutates the received `Playlist` objects in place; `list` holds those same
                    // objects.
                    playlist.type = "my";
                    list.add(playlist);
                }

                // `cleanMy` runs before `insert`, so whatever it clears cannot include the rows
                // just inserted.
                AppDatabase.database().playlists().cleanMy();
                AppDatabase.database().playlists().insert(list);

                // Sets keep each owner id once, however many playlists share it.
                Set<Integer> userIdSet = new HashSet<>();
                Set<Integer> groupIdSet = new HashSet<>();
                for (Playlist playlist : list) {
                    // A positive `owner_id` is a user. Zero or negative is a group with the sign
                    // dropped, so 17 goes to users and -42 becomes group 42.
                    if (playlist.owner_id > 0) {
                        userIdSet.add(playlist.owner_id);
                    } else {
                        groupIdSet.add(Math.abs(playlist.owner_id));
                    }
                    // The owner of a playlist's `original` is collected the same way, so both
                    // owners get fetched.
                    if (playlist.original != null) {
                        if (playlist.original.owner_id > 0) {
                            userIdSet.add(playlist.original.owner_id);
                        } else {
                            groupIdSet.add(Math.abs(playlist.original.owner_id));
                        }
                    }
                }
                if (!userIdSet.isEmpty()) {
                    // Ids are comma-joined, for example {17, 5} gives "17,5" in `HashSet` order.
                    // The request runs on the io scheduler, and its result reaches
                    // `ActionCallback` kind 9 on the main thread; errors go to `AndroidUtil`'s
                    // handler.
                    ApiServices.users.getUsers(TextUtils.join(",", userIdSet), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActionCallback(playlistsFragment, 9), AndroidUtil.handleError(playlistsFragment.getActivity()));
                }
                if (!groupIdSet.isEmpty()) {
                    // Group ids take the same path, with results going to `ResultHandler` kind 14.
                    ApiServices.groups.getGroupsById(TextUtils.join(",", groupIdSet), "")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultHandler(playlistsFragment, 14), AndroidUtil.handleError(playlistsFragment.getActivity()));
                }
                if (playlistsFragment.refreshLayout != null) {
                    // An empty `ArrayList` prints as "[]", so no playlists hides the refresh
                    // layout.
                    if (list.toString().equals("[]")) {
                        playlistsFragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        playlistsFragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 10: {
                ChartAlbumFragment chartAlbumFragment = (ChartAlbumFragment) target;
                ArrayList<Playlist> playlists = (ArrayList<Playlist>) value;

                List<Playlist> list = new ArrayList<>();
                for (Playlist playlist : playlists) {
                    // This follows the same flow as case 9, but with the "chartAlbum" tag and
                    // cleanChartAlbum. User results go to ResultHandler kind 11 and group
                    // results go to ActionCallback kind 11.
                    playlist.type = "chartAlbum";
                    list.add(playlist);
                }

                AppDatabase.database().playlists().cleanChartAlbum();
                AppDatabase.database().playlists().insert(list);

                Set<Integer> userIdSet = new HashSet<>();
                Set<Integer> groupIdSet = new HashSet<>();
                for (Playlist playlist : list) {
                    if (playlist.owner_id > 0) {
                        userIdSet.add(playlist.owner_id);
                    } else {
                        groupIdSet.add(Math.abs(playlist.owner_id));
                    }
                    if (playlist.original != null) {
                        if (playlist.original.owner_id > 0) {
                            userIdSet.add(playlist.original.owner_id);
                        } else {
                            groupIdSet.add(Math.abs(playlist.original.owner_id));
                        }
                    }
                }
                if (!userIdSet.isEmpty()) {
                    ApiServices.users.getUsers(TextUtils.join(",", userIdSet), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultHandler(chartAlbumFragment, 11), AndroidUtil.handleError(chartAlbumFragment.getActivity()));
                }
                if (!groupIdSet.isEmpty()) {
                    ApiServices.groups.getGroupsById(TextUtils.join(",", groupIdSet), "")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActionCallback(chartAlbumFragment, 11), AndroidUtil.handleError(chartAlbumFragment.getActivity()));
                }
                if (chartAlbumFragment.swipeRefresh != null) {
                    // Tests the incoming `playlists`, which has the same elements as `list` since
                    // every element was copied.
                    if (playlists.toString().equals("[]")) {
                        chartAlbumFragment.swipeRefresh.setVisibility(View.GONE);
                    } else {
                        chartAlbumFragment.swipeRefresh.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Stores fetched groups, then redraws the chart list so rows can show them.
            case 11: {
                ChartListPlaylistsFragment chartListPlaylistsFragment = (ChartListPlaylistsFragment) target;
                ArrayList groups = (ArrayList) value;

                AppDatabase.database().groups().insert(groups);
                if (chartListPlaylistsFragment.adapter != null) {
                    chartListPlaylistsFragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            // Error path: tells an `AudiosFriendsFragment` parent to update this section's
            // visibility from `hasTracks` and false, then logs. Other parents only get the log
            // line.
            default: {
                HorizontalListFriendPlaylist horizontalListFriendPlaylist = (HorizontalListFriendPlaylist) target;
                Throwable throwable = (Throwable) value;

                Fragment parentFragment = horizontalListFriendPlaylist.getParentFragment();
                if (parentFragment instanceof AudiosFriendsFragment)
                    ((AudiosFriendsFragment) parentFragment).updateSectionVisibility(horizontalListFriendPlaylist.hasTracks, false);

                Log.e(horizontalListFriendPlaylist.LOG_TAG, "Error loading chart album: "
                        + throwable.getMessage());
            }
        }
    }

    /**
     * The first non-null list creates and wires the adapter. Later lists replace its items with a
     * computed diff so only changed rows are redrawn.
     */
    @Override
    public final void onChanged(Object value) {
        AudiosFriendsFragment audiosFriendsFragment = (AudiosFriendsFragment) target;
        List audios = (List) value;
        SelectableListAdapter currentAdapter = audiosFriendsFragment.adapter;
        // While no adapter exists, a null list is ignored.
        if (currentAdapter == null) {
            if (audios != null) {
                audiosFriendsFragment.adapter = audiosFriendsFragment.onCreateAdapter(audios);

                // A fresh `RecommendationsFragment` is handed to the click listener, not one taken
                // from the screen.
                RecommendationsFragment recommendationsFragment = new RecommendationsFragment();

                // Static field, so the queue is shared by every fragment that reads
                // `currentQueue`.
                BaseAudiosAddFragment.currentQueue = audios;
                audiosFriendsFragment.getActivity();

                SelectableListAdapter adapter = audiosFriendsFragment.adapter;
                adapter.clickListener = new ActionClickListener(audiosFriendsFragment, recommendationsFragment, 0);
                adapter.longClickListener = new AudioAddLongClickListener(audiosFriendsFragment);
                audiosFriendsFragment.recyclerView.setAdapter(adapter);
                // Runs after the adapter is attached so the current track can be located among the
                // new rows.
                audiosFriendsFragment.setCurrentTrackPosition();
            }
        } else {
            try {
                // The diff must be computed against the old items before they are cleared; moves
                // are not detected. Updates are dispatched only after the items are replaced, so
                // the adapter reads the new data.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BaseAudiosAddFragment.SongDiffCallback(currentAdapter.items, audios), false);
                audiosFriendsFragment.adapter.items.clear();
                audiosFriendsFragment.adapter.items.addAll(audios);
                diffResult.dispatchUpdatesTo(audiosFriendsFragment.adapter);

            } catch (Exception e) {
                audiosFriendsFragment.adapter.items.clear();
                audiosFriendsFragment.adapter.items.addAll(audios);
                audiosFriendsFragment.adapter.notifyDataSetChanged();
            }
        }
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final void invoke(Object value) {
        // Kind 0 forwards target's available commands. Every other kind calls onEvent.
        switch (kind) {
            case 0:
                ((Player.b_2) value).onAvailableCommandsChanged(((PlayerImpl) target).availableCommands);
                break;
            default:
                ((SimpleEventListener) value).onEvent();
                break;
        }
    }

    /**
     * Returns 1 when the codec supports the format, 0 when it does not, and -1 when the query
     * itself throws.
     */
/*
    @Override
    public final int getScore(Object value) {
        Format format = ((Format) target);
        MediaCodecInfo codecInfo = (MediaCodecInfo) value;
        try {
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

*/
    @Override
    public final boolean test(Object value) {
        // The stream continues only while the `AudiosArtist` is attached.
        AudiosArtist audiosArtist = (AudiosArtist) target;
        return audiosArtist.isAdded();
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final void onComplete(Task result) {
        IntentCompleter.complete((Intent) target);
    }

*/
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The sort handler's boolean tells `PopupMenu` whether the click was consumed.
        return ((BaseRecAudiosFragment) target).onSortMenuItem(item);
    }
}//app.callbacks2.MultiCallback
