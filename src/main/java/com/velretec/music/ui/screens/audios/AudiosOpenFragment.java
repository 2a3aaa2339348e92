/*
 * Shows one user's audios from the local cache and refreshes them from the network, hiding the add
 * entry in each track popup. The user id and layout flags come from the arguments in onCreate, so
 * getLayoutId and onLoadAudios only work as intended after that. The load binds the cached rows
 * through LiveData, then either fetches a fresh list or, without a connection, moves to the local
 * songs screen. The fetched list goes through a CallbackDispatcher before observeOn and reaches
 * setAudios on the main thread.
 */
package com.velretec.music.ui.screens.audios;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import api.ApiServices;
import app.callbacks.CallbackDispatcher;

import java.util.List;

@SuppressLint("CheckResult")
public class AudiosOpenFragment extends BaseAudiosFragment {
    /**
     * Passed as the second argument of setAudios for both the cached and the fetched list.
     */
    public static final int defaultValue = 0;
    /**
     * Taken from the "user_id" argument; 0 when the key is missing.
     */
    public int userId;
    public boolean isHome;
    /**
     * Chooses fragment_audios_view in getLayoutId when set.
     */
    public boolean showToolbarCounters;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        // Reads a field set in onCreate; before that it is false and the base layout is chosen.
        return showToolbarCounters ? R.layout.fragment_audios_view : super.getLayoutId();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment has no arguments; absent booleans become false.
        userId = getArguments().getInt("user_id");
        getArguments().getString("username");
        isHome = getArguments().getBoolean("home");
        showToolbarCounters = getArguments().getBoolean("toolbar_counters");
        setHasOptionsMenu(true);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(@NonNull View view, int index, @NonNull BaseSong audio) {
        PopupMenu popup = super.onCreatePopupMenu(view, index, audio);
        // Relies on item_add existing in the base menu, since findItem returns null when it does
        // not.
        popup.getMenu().findItem(R.id.item_add).setVisible(false);
        return popup;
    }

    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();
        // Shows cached rows at once and keeps the list in step with later database changes while
        // this fragment is alive.
        AppDatabase.database().audios().byFriend(userId).observe(this, songs -> setAudios(songs, defaultValue));
        if (AndroidUtil.hasConnection()) {
            // Turned off again by doFinally whether the request succeeds or fails.
            refreshLayout.setRefreshing(true);
            ApiServices.audio.getUserAlbumAudios(-24, userId)
                    .doOnNext(audios -> new CallbackDispatcher(this, 8).accept(audios))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> refreshLayout.setRefreshing(false))
                    .subscribe(audios -> setAudios(audios, defaultValue), AndroidUtil.handleError(getActivity()));
        } else {
            // Offline: keep the cached list and switch to the local songs screen
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            final Bundle args = new Bundle();
            // Navigates with an empty bundle, so the local songs screen gets no arguments.
            NavHostFragment.findNavController(this).navigate(R.id.fragment_local_songs, args, null);
        }
    }

    public final void replaceCachedAudios(int userId, @NonNull List<Audio> tracks) {
        // Deletes the user's cached rows before inserting, so the cache ends up holding only the
        // given tracks.
        AppDatabase.database().audios().clear(userId);
        AppDatabase.database().audios().insert(tracks);
    }

    public final int countMissingSources(@NonNull List<? extends BaseSong> tracks) {
        int count = 0;
        for (BaseSong track : tracks) {
            // Treats a source that is empty after trimming as missing; e.g. "x", " ", "" yield 2.
            // A null source throws.
            if (TextUtils.isEmpty(track.source().trim())) {
                count++;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public final SongAdapter onCreateAdapter(@NonNull List<? extends BaseSong> audios) {
        return new AudioAdapter(getActivity(), AndroidUtil.cast(audios));
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
