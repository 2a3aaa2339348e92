/*
 * Shows one user's audio list. Cached rows from the local database are observed and rendered
 * first; then, if a connection exists, the list is fetched from the API, written back to the
 * database and rendered again. Settings come from the fragment arguments read in onCreate, which
 * must run before getLayoutId and onCreateView because both branch on showToolbarCounters. The
 * base class hooks getLayoutId, newAdapter, onCreatePopupMenu and onLoadAudios are overridden to
 * fit this screen.
 */
package com.velretec.music.ui.screens.audios;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapterMenu;
import com.velretec.music.ui.adapters.SongMenuAdapter;
import com.velretec.music.ui.base.BaseViewAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

@SuppressLint("CheckResult")
public class AudiosMyFragment extends BaseViewAudiosFragment {

    public int userId;
    public String username;
    public boolean isHome;
    public boolean showToolbarCounters;

    /**
     * Replaces the user's cache wholesale: it clears every row for user_id and then inserts the
     * new list, so songs no longer returned drop out. It is called from doOnNext, before observeOn
     * switches the stream to the main thread.
     */
    public final void saveAudios(int user_id, List<Audio> audios) {
        AppDatabase.database().audios().clear(user_id);
        AppDatabase.database().audios().insert(audios);
    }

    /**
     * Counts songs whose source is empty or only whitespace; for example, sources "a", " " and ""
     * give 2. A null source would throw on trim().
     */
    public final int countSongsWithoutSource(List<? extends BaseSong> songs) {
        int result = 0;
        for (BaseSong song : songs) {
            if (TextUtils.isEmpty(song.source().trim())) {
                result++;
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set by the caller; missing keys fall back to 0, null or false.
        userId = getArguments().getInt("user_id");
        username = getArguments().getString("username");
        isHome = getArguments().getBoolean("home");
        showToolbarCounters = getArguments().getBoolean("toolbar_counters");
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        // The chart layout is chosen only when toolbar counters are requested, and onCreateView
        // then expects a toolbar id in it.
        return showToolbarCounters ? R.layout.fragment_audios_chart : R.layout.fragment_audios;
    }

    @Override
    public PopupMenu onCreatePopupMenu(View view, int position, BaseSong song) {
        PopupMenu menu = super.onCreatePopupMenu(view, position, song);
        // Hides the add entry in every song's popup on this screen while keeping the rest of the
        // base menu.
        menu.getMenu().findItem(R.id.item_add).setVisible(false);
        return menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (showToolbarCounters) {
            // The toolbar is set up only for the chart layout, where the title is the username and
            // an up arrow is shown.
            setSupportActionBar((Toolbar) root.findViewById(R.id.toolbar));
            getSupportActionBar().setTitle(username);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        }
        return root;
    }

    @Override
    public SongAdapterMenu newAdapter(List<? extends BaseSong> items) {
        return new SongMenuAdapter(getActivity(), AndroidUtil.cast(items));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onLoadAudios() {
        // load cache
        AppDatabase.database().audios().byFriend(userId).observe(this, o -> createAdapter(o));
        // load net
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
        } else {
            swipeRefresh.setRefreshing(true);
            // doFinally hides the refresh spinner on completion, on error or on disposal, so it
            // can't stay spinning after a failed request.
            ApiServices.audio.getUserAudios(userId, 5000)
                    .doOnNext(o -> saveAudios(userId, o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> swipeRefresh.setRefreshing(false))
                    .subscribe(s -> createAdapter(s), AndroidUtil.handleError(getActivity()));
        }
    }
}
