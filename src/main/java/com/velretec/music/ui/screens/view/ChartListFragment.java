/*
 * Loads a fixed user's songs from the audio API into a plain song list, behind a pull-to-refresh
 * indicator. onLoadAudios checks connectivity, shows the indicator and issues the request. On the
 * main thread it hides the indicator and passes the result to setAudios. onCreateAdapter gives the
 * base class a SongListAdapter for the songs, with a different user, layout and adapter from the
 * chart screen.
 */
package com.velretec.music.ui.screens.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.ApiServices;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class ChartListFragment extends BaseAudiosAddFragment {

    public static final int initialListOffset = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as contributing to the options menu, so the host calls its menu
        // callbacks.
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onLoadAudios() {
        if (!AndroidUtil.hasConnection()) { //если нет подключения к интернету
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }
        // The indicator is shown only after the connection check passes, and each later path (next
        // item, error or subscriber) turns it off again.
        this.swipeRefresh.setRefreshing(true);

        // observeOn moves every later callback onto the main thread before any of them touches
        // swipeRefresh, and doOnError runs before the AndroidUtil error handler.
        ApiServices.audio.getUserAudios(881860835, 100).map(response ->
                response).observeOn(AndroidSchedulers.mainThread()).doOnError(e ->
                this.swipeRefresh.setRefreshing(false)).doOnNext(songs ->
                this.swipeRefresh.setRefreshing(false)).subscribe(response -> {
            this.swipeRefresh.setRefreshing(false);
            setAudios(response);

        }, AndroidUtil.handleError(getActivity()));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.songs_rec_dialog;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
        // AndroidUtil.cast adapts the wildcard-typed list to the List<BaseSong> that
        // SongListAdapter takes.
        return new SongListAdapter(getActivity(), AndroidUtil.<BaseSong>cast(songs));
    }
}
