package app.extractor;

import android.database.Cursor;
import android.view.View;

import com.velretec.music.SongsRecFragment;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosOpenFragment;
import com.velretec.music.ui.screens.playlist.PlaylistRecSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.search.SearchResultsFragment;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;
import com.velretec.music.ui.screens.view.RedactionAlbumFragment;
import com.velretec.music.utils.NetworkMonitor;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import com.yandex.mobile.ads.impl.nh;
*/

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.ActionClickDispatcher;
import app.ui.ClickDispatcher;
import app.ui.ItemLongClickListener;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.extractor.w_2;
import app.callbacks3.g0_2;
*/

/**
 * One adapter object serves many callback interfaces. The kind chosen at construction decides how
 * the target is cast and used. A kind paired with the wrong target type fails with
 * ClassCastException only when the callback fires.
 */
public final class ForwardingCallback implements Consumer, Action, androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;

    public ForwardingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 4 shows recommended songs, and kind 5 passes the list to createAdapter. Every other
        // kind appends the argument as a User to a target list.
        switch (this.kind) {
            case 4: {
                SongsRecFragment songsRecFragment = (SongsRecFragment) this.target;
                ArrayList list = (ArrayList) obj;
                ArrayList<Audio> previousSongs = SongsRecFragment.recSongs;
                Objects.requireNonNull(songsRecFragment);
                // The song list is static and is swapped in before the adapter is rebuilt. The
                // adapter is cleared first, so a null result leaves no stale adapter behind.
                SongsRecFragment.recSongs = list;
                songsRecFragment.adapter = null;
                if (list != null) {
                    SongAdapter songAdapter = songsRecFragment.onCreateAdapter(list);
                    songsRecFragment.adapter = songAdapter;
                    songAdapter.showHeader = false;
                    songAdapter.notifyDataSetChanged();
                    new RecommendationsFragment();
                    songsRecFragment.getActivity();
                    // The first song is only played when there is one
                    if (!list.isEmpty()) {
                        BaseSong song = (BaseSong) list.get(0);
                        NetworkMonitor.hasRealInternetAccessPlayAudio(songsRecFragment.getActivity(),
                                songsRecFragment.adapter.items, song, BaseAudiosAddFragment.miniPlayer);
                        // The song is always the first element, so indexOf returns 0 and the
                        // stored index is the string "0".
                        RecommendationsFragment.setCurrentIndex(String.valueOf(list.indexOf(song)));
                    }
                    SelectableListAdapter selectableAdapter = songsRecFragment.adapter;
                    // Click and long-click listeners are set before the adapter is attached to the
                    // list view.
                    selectableAdapter.clickListener = new ClickDispatcher(songsRecFragment, 0);
                    selectableAdapter.longClickListener = new ItemLongClickListener(songsRecFragment, 0);
                    songsRecFragment.recyclerView.setAdapter(selectableAdapter);
                    songsRecFragment.setCurrentTrackPosition();
                }
                // An empty result shows the empty view instead of the list.
                if (list.isEmpty()) {
                    songsRecFragment.recyclerView.setVisibility(View.GONE);
                    if (SongsRecFragment.noResults != null) SongsRecFragment.noResults.setVisibility(View.VISIBLE);
                } else {
                    songsRecFragment.recyclerView.setVisibility(View.VISIBLE);
                    if (SongsRecFragment.noResults != null) SongsRecFragment.noResults.setVisibility(View.GONE);
                }
                // The loading view may be absent. When it is present, it is hidden once any result
                // arrives, empty or not.
                View loadingView = songsRecFragment.progress;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                return;
            }
            case 5:
                ((BaseAudiosFragment) this.target).createAdapter((ArrayList) obj);
                return;
            default:
                ((ArrayList) this.target).add((User) obj);
                return;
        }
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final Object apply(Object obj) {
        // EventPurger uses this with kind 0. Each row holds a count in column 0 and a transport
        // name in column 1, and each count is reported to the store as MESSAGE_TOO_OLD. Kind is
        // not checked here.
        w_2 store = (w_2) this.target;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(store);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String transportName = cursor.getString(1);
            store.g(count, o3.c_2.a_2.MESSAGE_TOO_OLD, transportName);
        }
        return null;
    }

    @Override
    public final long a(long timeUs) {
        return ((e4.p_2) this.target).g(timeUs);
    }

    /**
     * This ignores kind and target and acts only on the argument.
     */
/*
    @Override
    public final void invoke(Object obj) {
        ((g0_2) obj).k0();
    }

    @Override
    public final void a(long first, long second, long third) {
        com.yandex.mobile.ads.exo.offline.e_2.a((com.yandex.mobile.ads.exo.offline.e_2) this.target, first, second, third);
    }

*/
    @Override
    public final void onChanged(Object obj) {
        // Kind 10 binds playlists. Any other kind treats the target as a RedactionAlbumFragment.
        int kind = this.kind;
        if (kind == 10) {
            PlaylistsFragmentItems.bindPlaylists((PlaylistsFragmentItems) this.target, (List) obj);
            return;
        }

        RedactionAlbumFragment redactionAlbumFragment = (RedactionAlbumFragment) this.target;
        List list = (List) obj;
        int defaultArg = RedactionAlbumFragment.DEFAULT_ARG2;
        java.util.Objects.requireNonNull(redactionAlbumFragment);
        ArrayList arrayList = new ArrayList();
        // This copies in reverse, so playlists [A, B, C] are shown as [C, B, A]. The incoming list
        // is left unchanged.
        for (int size = list.size() - 1; size >= 0; size--) {
            arrayList.add((Playlist) list.get(size));
        }
        PlaylistRecAdapter playlistRecAdapter = new PlaylistRecAdapter(redactionAlbumFragment.getContext(), arrayList);
        redactionAlbumFragment.adapter = playlistRecAdapter;
        playlistRecAdapter.clickListener = new ActionClickDispatcher(redactionAlbumFragment, 8);
        redactionAlbumFragment.recyclerView.setAdapter(playlistRecAdapter);
    }

    @Override
    public final void run() {
        // Kinds 6, 7 and 9 stop the refresh indicator of an audio fragment, and kind 11 calls the
        // search helper. Any other kind stops the chart list swipe refresh.
        switch (this.kind) {
            case 6:
                BaseAudiosFragment baseAudiosFragment = (AudiosFragment) this.target;
                int defaultFlag = AudiosFragment.DEFAULT_FLAG;
                baseAudiosFragment.refreshLayout.setRefreshing(false);
                return;
            case 7:
                BaseAudiosFragment baseAudiosFragment2 = (AudiosOpenFragment) this.target;
                int defaultValue = AudiosOpenFragment.defaultValue;
                baseAudiosFragment2.refreshLayout.setRefreshing(false);
                return;
            case 9:
                BaseAudiosFragment baseAudiosFragment3 = (PlaylistRecSongsFragment) this.target;
                int fragmentKind = PlaylistRecSongsFragment.kind;
                baseAudiosFragment3.refreshLayout.setRefreshing(false);
                return;
            case 11:
                ((SearchResultsFragment) this.target).addHelper.a();
                return;
            default:
                ((ChartListPlaylistsFragment) this.target).swipeRefresh.setRefreshing(false);
                return;
        }
    }
}
