/*
 * Shows the tracks of one fixed playlist under a plain toolbar with a fixed title and subtitle.
 * onCreate reads the arguments without keeping them, so every instance shows the same list.
 * onLoadAudios requests the tracks for a constant id pair and hands the response to
 * onAudiosLoaded, sending errors to AndroidUtil.handleError.
 */
package com.velretec.music.ui.screens.playlist;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import api.ApiServices;

@SuppressLint("CheckResult")
public class PlaylistWeekSongsFragment extends BaseAudiosFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("title", "");
        getArguments().getInt("playlist_id", -1);
        getArguments().getInt("owner_id", -1);
        getArguments().getInt("plays", -1);
        getArguments().getInt("followers", -1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is used without a null check, so it must return a bar right after
        // setSupportActionBar.
        getSupportActionBar().setTitle("Плейлист недели");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle("Обновлен недавно");
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        return view;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        return new AudioAdapter(getContext(), (List<BaseSong>) list);
    }


    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();
        refreshLayout.setRefreshing(true);
        // The same loader as in PlaylistSongsFragment with both ids fixed. Unlike there, no
        // connectivity check runs first; the refresh indicator is started and the request goes out
        // regardless.
        ApiServices.audio.getAlbumAudios(-22, 861454622)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> {
                    return response;
                }).subscribe((response) -> {
                    onAudiosLoaded(response);
                }, AndroidUtil.handleError(getActivity()));
    }

    @Override
    public final void onAdapterCreatedOrUpdated() {
        super.onAdapterCreatedOrUpdated();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.album_details;
    }

    public static final int NONE = 0;
}
