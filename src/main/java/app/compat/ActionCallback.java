/*
 * Routes RxJava and lifecycle callbacks to one of several fragments. The target object and an
 * integer kind are fixed at construction. accept switches on the kind, casts the target to the
 * class that branch expects and handles the emitted value. onChanged always treats the target as
 * an AudiosFragment and run always treats it as an AudiosRecFragment; neither reads the kind. A
 * kind that does not match the target's real class fails with ClassCastException.
 */
package app.compat;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.velretec.music.R;
import com.velretec.music.SongsRecFragment;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Artist;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.audioInfo.AudiosArtist;
import com.velretec.music.ui.screens.audios.AudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.audios.AudiosRecFragment;
import com.velretec.music.ui.screens.playlist.PlaylistNewSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.inputcontent.CallbackDispatcher;
import app.ui.DialogActionClickListener;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import targets.CoverColorTarget;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import transport.Encoding;
import values.Variable;
import variables.VariableController;

import app.extractor.EventStore;
import events.ListenerSet;
import expressions.VariableProvider;
import functions.Action;
import functions.Consumer;
import player.PlayerListener;
import runtime.ParameterChecks;
*/

public final class ActionCallback implements Consumer, Observer, Action {

    /**
     * Picks the branch in accept. Any value other than 4, 6, 8, 9, 10 and 11 falls through to the
     * HorizontalListFriendPlaylist branch.
     */
    public final int kind;
    /**
     * The object the callback acts on. It is typed as Object because each branch casts it
     * differently.
     */
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * As a lifecycle Observer, the observed list goes straight to the AudiosFragment's
     * createAdapter with no empty or null check here.
     */
    @Override
    public final void onChanged(Object obj) {
        ((AudiosFragment) this.target).createAdapter((List) obj);
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onPlayerEvent();
    }

*/
    @Override
    public final void run() {
        // As an Rx Action, this stops the refresh indicator on the AudiosRecFragment target.
        BaseAudiosFragment fragment = (AudiosRecFragment) this.target;
        int count = AudiosRecFragment.defaultValue;
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 4 fills the artist info screen from a loaded audio list. Nothing at all happens
            // when the fragment is not added.
            case 4:
                AudioInfoFragment fragment = (AudioInfoFragment) this.target;
                ArrayList list = (ArrayList) obj;
                LinearLayout linearLayout = AudioInfoFragment.noResultsLayout;
                if (fragment.isAdded()) {
                    // Pending subscriptions are disposed as soon as a result arrives, before any
                    // view is touched.
                    fragment.disposables.clear();
                    if (!list.isEmpty()) {
                        // Every audio overwrites the same fragment fields, so after the loop they
                        // hold the last audio's values. With three audios, only the third one's
                        // title, artist and cover remain. songArtist gets the title, tagline the
                        // artist, and genre the cover.
                        Iterator audioIterator = list.iterator();
                        while (audioIterator.hasNext()) {
                            Audio audio = (Audio) audioIterator.next();
                            fragment.songArtist = audio.title;
                            fragment.tagline = audio.artist;
                            fragment.genre = audio.cover();
                            Iterator artistIterator = audio.main_artists.iterator();
                            // Only the first main artist's domain is taken. An audio with no main
                            // artists leaves songTitle at its earlier value.
                            if (artistIterator.hasNext()) {
                                fragment.songTitle = ((Artist) artistIterator.next()).domain;
                            }
                            fragment.toolbarTitleView.setText(String.valueOf(fragment.tagline));
                            // The click listener is replaced on each pass, so the one bound to the
                            // last audio is kept.
                            fragment.audioArtistsLayout.setOnClickListener(new DialogActionClickListener(fragment, audio, 1));
                        }
                        fragment.createAdapter(list);
                        // getView() can be null, so the recycler is shown only when the fragment
                        // has a view.
                        if (fragment.getView() != null) {
                            fragment.getView().findViewById(R.id.recycler).setVisibility(View.VISIBLE);
                        }
                        // The placeholder stays visible until Picasso delivers the cover, and it
                        // remains when genre is null.
                        fragment.imageView.setImageResource(R.drawable.audio_placeholder2);
                        fragment.titleView.setText(fragment.songArtist);
                        fragment.artistView.setText(fragment.tagline);
                        String cover = fragment.genre;
                        // With a cover URL the image is loaded twice: once into imageView and once
                        // into a CoverColorTarget built on the fragment. Without a URL, no image
                        // request is made.
                        if (cover != null) {
                            Picasso.get().load(cover).into(fragment.imageView, null);
                            String coverUrl = fragment.genre;
                            if (coverUrl != null) {
                                Picasso.get().load(coverUrl).into(new CoverColorTarget(fragment));
                            } else {
                                fragment.generatedColorView.setBackgroundColor(Color.parseColor("#2E2D2D"));
                            }
                        }
                        // One transaction replaces both artist child fragments and commits them
                        // together. Each child gets songTitle as its artist_id argument.
                        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
                        String songTitle = fragment.songTitle;
                        int flag = AudiosArtist.DEFAULT_FLAG;
                        Bundle bundle = new Bundle();
                        AudiosArtist audios = new AudiosArtist();
                        bundle.putString("artist_id", songTitle);
                        audios.setArguments(bundle);
                        String str2 = fragment.songTitle;
                        AlbomsArtist albums = new AlbomsArtist();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("artist_id", str2);
                        albums.setArguments(bundle2);
                        // The audios child reports back through a kind-5 CallbackDispatcher. The
                        // albums child uses a kind-7 dispatcher from a different package, also
                        // bound to this fragment.
                        audios.audioAdapter = new CallbackDispatcher(fragment, 5);
                        transaction.replace(R.id.artist_audios, audios);
                        albums.listener = new app.dispatch.CallbackDispatcher(fragment, 7);
                        transaction.replace(R.id.artist_alboms, albums);
                        transaction.commit();
                        fragment.disposables.clear();
                        // Returning here skips the empty-list handling below.
                        return;
                    }
                    // An empty list hides the header card and shows noResultsLayout. That layout
                    // is read from a static field, not from this fragment instance.
                    fragment.headerCard.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }
                return;
            // Kind 6 is an error consumer. It logs the throwable under the FriendContent tag, then
            // calls loadPlaylists(false) on the friends fragment.
            case 6:
                AudiosFriendsFragment fragment2 = (AudiosFriendsFragment) this.target;
                java.lang.Throwable error = (java.lang.Throwable) obj;
                SwipeRefreshLayout swipeRefreshLayout = AudiosFriendsFragment.audiosRefreshLayout;
                // A null target throws NullPointerException here, before anything is logged.
                Objects.requireNonNull(fragment2);
                Log.d("FriendContent", "Failed loading audios: " + error);
                fragment2.loadPlaylists(false);
                return;
            // Kind 8 hands the list to PlaylistNewSongsFragment's createAdapter unchanged.
            case 8:
                ((PlaylistNewSongsFragment) this.target).createAdapter((ArrayList) obj);
                return;
            // Kind 9 writes the list through the database users DAO, synchronously on the thread
            // that calls accept.
            case 9:
                PlaylistsFragment fragment3 = (PlaylistsFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                int none = PlaylistsFragment.NONE;
                Objects.requireNonNull(fragment3);
                AppDatabase.database().users().insert(arrayList);
                RecyclerView.Adapter item = fragment3.adapter;
                // With no adapter yet, the insert still happens but nothing is redrawn.
                if (item == null) {
                    return;
                }
                item.notifyDataSetChanged();
                return;
            // Kind 10 runs in this order: mark recommendations loaded, show results, run the
            // static success hook, store the list, then build the second adapter.
            case 10:
                RecommendationsFragment fragment4 = (RecommendationsFragment) this.target;
                ArrayList list2 = (ArrayList) obj;
                boolean loading = RecommendationsFragment.loading;
                Objects.requireNonNull(fragment4);
                RecommendationsFragment.loaded = true;
                fragment4.showResults();
                RecommendationsFragment.onLoadSuccess();
                new SongsRecFragment();
                // recSongs is static, so the stored list is shared by every SongsRecFragment
                // rather than held by one instance.
                SongsRecFragment.recSongs = list2;
                fragment4.createAdapter2(list2);
                return;
            // Kind 11 and the default follow one pattern: insert the list through the groups DAO,
            // then notify the fragment's adapter only if it has been created.
            case 11:
                ChartAlbumFragment fragment5 = (ChartAlbumFragment) this.target;
                ArrayList arrayList2 = (ArrayList) obj;
                int defaultArg = ChartAlbumFragment.DEFAULT_ARG;
                Objects.requireNonNull(fragment5);
                AppDatabase.database().groups().insert(arrayList2);
                RecyclerView.Adapter item2 = fragment5.adapter;
                if (item2 == null) {
                    return;
                }
                item2.notifyDataSetChanged();
                return;
            // Every unlisted kind lands here and casts the target to HorizontalListFriendPlaylist.
            default:
                HorizontalListFriendPlaylist fragment6 = (HorizontalListFriendPlaylist) this.target;
                ArrayList arrayList3 = (ArrayList) obj;
                int defaultId = HorizontalListFriendPlaylist.DEFAULT_ID;
                Objects.requireNonNull(fragment6);
                AppDatabase.database().groups().insert(arrayList3);
                RecyclerView.Adapter item3 = fragment6.playlistAdapter;
                if (item3 == null) {
                    return;
                }
                item3.notifyDataSetChanged();
                return;
        }
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        EventStore backend = (EventStore) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        Objects.requireNonNull(backend);
        // Dropped-event counts are cleared and the last upload time is stamped with the store's
        // clock, in that order.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + backend.clock.getTime()).execute();
        return null;
    }

    @Override
    public final java.lang.Object get(java.lang.String str) {
        VariableController controller = (VariableController) this.target;
        ParameterChecks.checkNotNull(controller, "$variableController");
        ParameterChecks.checkNotNull(str, "variableName");
        Variable variable = controller.findVariable(str);
        // An unknown variable name gives null rather than an error.
        if (variable == null) {
            return null;
        }
        return variable.getValue();
    }
*/
}
