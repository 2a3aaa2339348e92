/*
 * Routes RxJava results, errors and completions back into whichever fragment `target` holds, with
 * `kind`, fixed at construction, choosing the branch in each method. `test` filters a stream so it
 * only continues while the fragment is attached. `accept` handles either a loaded list (building
 * adapters or storing rows in the app database) or a `Throwable` (logging, reporting and hiding
 * views). `run` stops a pull-to-refresh spinner once a stream completes. The two final fields are
 * the only state, and each branch casts `target` and `value` to the types that kind expects.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosNewFragment;
import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistWeekSongsFragment;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.search.SearchResultsFragment;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;
import com.velretec.music.ui.screens.view.ChartPlaylistsFragment;
import com.velretec.music.ui.screens.view.RedactionAlbumFragment;

import helpers.AudioAddHelper;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import playerutil.FlagSet;
import sources.ValueSource;
*/

public final class FragmentCallback
        implements Action,
        Consumer,
        Predicate {

    /**
     * Each method switches on this value, and any kind not named in a switch falls to that
     * method's default branch, so the default target type must also match the kinds used there.
     */
    public final int kind;
    /**
     * Cast per kind rather than checked, so a `kind` paired with the wrong fragment type fails
     * with a `ClassCastException` when the callback fires.
     */
    public final Object target;

    public FragmentCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object value) {
        // Only `value`'s arrival matters here; its content is never read.
        switch (kind) {
            // Lets items through only while the `AudiosNewFragment` is attached, so later UI work
            // is skipped after it leaves its activity.
            case 4: {
                AudiosNewFragment audiosNewFragment = (AudiosNewFragment) target;
                return audiosNewFragment.isAdded();
            }
            // Every kind other than 4 treats `target` as a `RecommendationsFragment`.
            default: {
                RecommendationsFragment recommendationsFragment = (RecommendationsFragment) target;
                return recommendationsFragment.isAdded();
            }
        }
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            // Error path: `String.valueOf` turns a null message into the text "null" instead of
            // passing null to `handleError`.
            case 3: {
                AudiosFragment audiosFragment = (AudiosFragment) target;
                Throwable throwable = (Throwable) value;

                Log.e(audiosFragment.LOG_TAG, "Error loading audios: " + throwable.getMessage());
                MainActivity.handleError(String.valueOf(throwable.getMessage()));
                break;
            }
            case 6: {
                PlaylistSongsFragment playlistSongsFragment = (PlaylistSongsFragment) target;
                ArrayList list = (ArrayList) value;

                // The adapter is built before the view checks, so the list is applied even when
                // the views are already gone.
                playlistSongsFragment.createAdapter(list);
                // Both views can be null once the fragment's view is torn down; then only the
                // adapter is updated.
                if (playlistSongsFragment.refreshLayout != null && playlistSongsFragment.recycler != null) {
                    playlistSongsFragment.refreshLayout.setRefreshing(false);
                    if (list.isEmpty()) {
                        playlistSongsFragment.recycler.setVisibility(View.GONE);
                        // `noResultsView` is a static field, so this toggles the view shared by
                        // every `PlaylistSongsFragment` instance.
                        PlaylistSongsFragment.noResultsView.setVisibility(View.VISIBLE);
                        // Pull-to-refresh is disabled on an empty result, and the non-empty branch
                        // does not turn it back on.
                        playlistSongsFragment.refreshLayout.setEnabled(false);
                    } else {
                        playlistSongsFragment.recycler.setVisibility(View.VISIBLE);
                        PlaylistSongsFragment.noResultsView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 7: {
                ((PlaylistWeekSongsFragment) target).createAdapter((ArrayList) value);
                break;
            }
            // Search failure: hides the result list, closes any open add helper, then reports the
            // message. `swipeRefresh` is used without a null check.
            case 9: {
                SearchResultsFragment searchResultsFragment = (SearchResultsFragment) target;
                Throwable t = (Throwable) value;

                searchResultsFragment.swipeRefresh.setVisibility(View.GONE);
                AudioAddHelper addHelper = searchResultsFragment.addHelper;
                if (addHelper != null) {
                    addHelper.dismiss();
                }
                MainActivity.handleError(String.valueOf(t.getMessage()));
                break;
            }
            // `value` is not read here; the branch clears the friend playlists in the database and
            // hides `swipeRefresh` if it exists.
            case 10: {
                ChartListPlaylistsFragment chartListPlaylistsFragment = (ChartListPlaylistsFragment) target;

                AppDatabase.database().playlists().cleanFriend();
                if (chartListPlaylistsFragment.swipeRefresh != null) {
                    chartListPlaylistsFragment.swipeRefresh.setVisibility(View.GONE);
                }
                break;
            }
            case 11: {
                ChartPlaylistsFragment chartPlaylistsFragment = (ChartPlaylistsFragment) target;
                ArrayList groups = (ArrayList) value;

                // Groups are stored before the adapter refresh so redrawn rows can find them.
                AppDatabase.database().groups().insert(groups);
                if (chartPlaylistsFragment.adapter != null) {
                    chartPlaylistsFragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            // Every kind not listed above stores a list of users and refreshes the
            // `RedactionAlbumFragment` adapter.
            default: {
                RedactionAlbumFragment redactionAlbumFragment = (RedactionAlbumFragment) target;
                ArrayList users = (ArrayList) value;

                AppDatabase.database().users().insert(users);
                if (redactionAlbumFragment.adapter != null) {
                    redactionAlbumFragment.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final void invoke(Object value, FlagSet events) {
        ((Player.b_2) value).onEvents((Player) target, new Player.Events(events));
    }

*/
    @Override
    public final void run() {
        // Completion action: kind 2 stops a `BaseAudiosFragment` spinner, and any other kind stops
        // a `FriendsFragment` spinner.
        switch (kind) {
            case 2: {
                ((BaseAudiosFragment) target).refreshLayout.setRefreshing(false);
                break;
            }
            default: {
                ((FriendsFragment) target).refreshLayout.setRefreshing(false);
                break;
            }
        }
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public final int provide() {
        return ValueSource.read((ValueSource) target);
    }
*/
}//app.callbacks2.FragmentCallback
