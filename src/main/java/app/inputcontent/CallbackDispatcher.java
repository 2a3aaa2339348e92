package app.inputcontent;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import app.listeners.DialogClickListener;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import app.listeners.RouteClickDispatcher;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.audioInfo.AudiosArtist;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.audios.AudiosRecFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.ChartPlaylistsFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.utils.AlbumUtil;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import dispatch.Dispatcher;

import evaluation.Task;

import events.Callbacks;

import functions.Emitter;
import functions.Subscriber;

import injection.ValueCache;

*/
import java.util.ArrayList;
import java.util.List;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import provider.Provider;
import provider.ValueHolder;

*/
import results.ResultCallback;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

import scripting.ScriptContext;

import values.Value;

import variables.Variable;

import app.callbacks3.Releasable;
import app.tasks.PlayerController;
*/

/**
 * One object serves many callback interfaces; kind picks the branch in each switch and decides
 * what target is cast to. Kinds not matched by a case fall to the default branch, so a kind paired
 * with the wrong target type throws ClassCastException.
 */
public final class CallbackDispatcher implements Consumer, Predicate, Observer, AudiosArtist.Listener {
    public final int kind;
    public final Object target;

    /**
     * Target must be a View. Returns false when the permission request throws or when the
     * receiving view hands any content back.
     */
    public final boolean commitContent(InputContent inputContent, int i, Bundle bundle) {
        View view = (View) this.target;
        // Flag bit 0 requests a permission grant for the content
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            // Only on API 25+ with bit 0 set; otherwise the extras pass through unchanged,
            // possibly null.
            try {
                inputContent.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.impl.getInputContentInfo();
            // Copying keeps the caller's bundle free of the added extra.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip always holds exactly one item, the content Uri.
        ClipData clipData = new ClipData(inputContent.impl.getDescription(), new ClipData.Item(inputContent.impl.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(inputContent.impl.getLinkUri());
        builder.setExtras(bundle);
        // True only when performReceiveContent returns null; any returned remainder counts as not
        // consumed.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The result depends only on whether the fragment is still attached. The argument is never
     * read as a list, but it must be an ArrayList or null, or the cast throws.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 6:
                Fragment fragment = (AudiosFriendsFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                SwipeRefreshLayout swipeRefreshLayout = AudiosFriendsFragment.audiosRefreshLayout;
                return fragment.isAdded();
            default:
                Fragment fragment2 = (RecommendationsFragment) this.target;
                ArrayList arrayList2 = (ArrayList) obj;
                boolean z = RecommendationsFragment.isLoaded;
                return fragment2.isAdded();
        }
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    /**
     * A missing variable and a variable whose value is null both yield null.
     */
/*
    @Override
    public final Object get(String variableName) {
        ScriptContext scriptContext = (ScriptContext) this.target;
        Variable find = scriptContext.variables.find(variableName);
        if (find == null) {
            return null;
        }
        return find.getValue();
    }

    /**
     * Returns the target itself, so changes made through the result change the target list.
     */
/*
    @Override
    public final List getList() {
        List list = (List) this.target;
        return list;
    }

    /**
     * Replaces the cached value on every update; the held value must be a Value.
     */
/*
    @Override
    public final void onUpdate(ValueHolder valueHolder) {
        ((ValueCache) this.target).cachedValue.set((Value) valueHolder.get());
    }

    @Override
    public final void invoke(Object obj) {
        ((Releasable) obj).release();
    }
*/

    /**
     * Kinds 4, 8, 10 and the default take a Throwable; kind 5 takes the loaded list.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 4:
                BaseFragment albomsArtist = (AlbomsArtist) this.target;
                Throwable th = (Throwable) obj;
                int i = AlbomsArtist.DEFAULT_FLAG;
                String str = albomsArtist.LOG_TAG;
                Log.e(str, "Error loading chart album: " + th.getMessage());
                return;
            case 5:
                AudiosArtist audiosArtist = (AudiosArtist) this.target;
                List list = (ArrayList) obj;
                int i2 = AudiosArtist.DEFAULT_FLAG;
                // The adapter is rebuilt before the listener is read, so the listener seen here is
                // the one current after the rebuild.
                audiosArtist.createAdapter(list);
                AudiosArtist.Listener listener = audiosArtist.audioAdapter;
                if (listener != null) {
                    Fragment audioInfoFragment = (AudioInfoFragment) ((CallbackDispatcher) listener).target;
                    LinearLayout linearLayout = AudioInfoFragment.noResultsLayout;
                    // Reveal the artist's audio section only when there is something to show
                    if (list != null && !list.isEmpty() && audioInfoFragment.getView() != null) {
                        View view = audioInfoFragment.getView().findViewById(R.id.artist_audios);
                        audioInfoFragment.getView().findViewById(R.id.artist_audios_title).setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 8:
                PlaylistsFragment playlistsFragment = (PlaylistsFragment) this.target;
                Throwable th2 = (Throwable) obj;
                // The list is hidden before the message is reported. String.valueOf turns a null
                // message into "null".
                playlistsFragment.refreshLayout.setVisibility(View.GONE);
                MainActivity.handleError(String.valueOf(th2.getMessage()));
                return;
            case 10:
                BaseFragment chartAlbumFragment = (ChartAlbumFragment) this.target;
                Throwable th3 = (Throwable) obj;
                int i3 = ChartAlbumFragment.DEFAULT_ARG;
                Log.e(chartAlbumFragment.LOG_TAG, "Error loading chart album: " + th3.getMessage());
                return;
            default:
                ResultCallback resultCallback = (ResultCallback) this.target;
                Throwable th4 = (Throwable) obj;
                AlbumUtil.onSearchFailed(resultCallback, th4);
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 7:
                ((AudiosRecFragment) this.target).createAdapter((List) obj);
                return;
            case 11:
                ChartPlaylistsFragment chartPlaylistsFragment = (ChartPlaylistsFragment) this.target;
                List list = (List) obj;
                int i = ChartPlaylistsFragment.DEFAULT_ARG;
                ArrayList arrayList = new ArrayList();
                // Builds a reversed copy, e.g. [a, b, c] becomes [c, b, a]; the incoming list is
                // left untouched.
                for (int size = list.size() - 1; size >= 0; size--) {
                    arrayList.add((Playlist) list.get(size));
                }
                // Each change installs a new adapter and replaces the previous one.
                PlaylistRecAdapter playlistRecAdapter = new PlaylistRecAdapter(chartPlaylistsFragment.getContext(), arrayList);
                chartPlaylistsFragment.adapter = playlistRecAdapter;
                playlistRecAdapter.clickListener = new DialogClickListener(chartPlaylistsFragment, 8);
                chartPlaylistsFragment.recyclerView.setAdapter(playlistRecAdapter);
                SelectableListAdapter selectableListAdapter = chartPlaylistsFragment.adapter;
                // The refresh layout is shown only while the adapter has items and hidden when it
                // is empty.
                if (selectableListAdapter != null && chartPlaylistsFragment.swipeRefresh != null) {
                    if (selectableListAdapter.getItemCount() == 0) {
                        chartPlaylistsFragment.swipeRefresh.setVisibility(View.GONE);
                        return;
                    } else {
                        chartPlaylistsFragment.swipeRefresh.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            default:
                HorizontalListFriendPlaylist horizontalListFriendPlaylist = (HorizontalListFriendPlaylist) this.target;
                List list2 = (List) obj;
                int i2 = HorizontalListFriendPlaylist.DEFAULT_ID;
                ArrayList arrayList2 = new ArrayList();
                // Same reversal as kind 11, e.g. [a, b] becomes [b, a].
                for (int size2 = list2.size() - 1; size2 >= 0; size2--) {
                    arrayList2.add((Playlist) list2.get(size2));
                }
                PlaylistRecAdapter playlistRecAdapter2 = new PlaylistRecAdapter(horizontalListFriendPlaylist.getContext(), arrayList2);
                horizontalListFriendPlaylist.playlistAdapter = playlistRecAdapter2;
                playlistRecAdapter2.clickListener = new RouteClickDispatcher(horizontalListFriendPlaylist, 7);
                horizontalListFriendPlaylist.playlistsRecycler.setAdapter(playlistRecAdapter2);
                SelectableListAdapter selectableListAdapter2 = horizontalListFriendPlaylist.playlistAdapter;
                if (selectableListAdapter2 != null && horizontalListFriendPlaylist.refreshLayout != null) {
                    if (selectableListAdapter2.getItemCount() == 0) {
                        horizontalListFriendPlaylist.refreshLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        horizontalListFriendPlaylist.refreshLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
        }
    }
}
