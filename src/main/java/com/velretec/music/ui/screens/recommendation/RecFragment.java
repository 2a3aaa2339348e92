/*
 * Shows recommended songs in a list built on the shared audio-list base fragment. onLoadAudios
 * runs the base load first, then stops with a snackbar if there is no connection. Otherwise it
 * turns on the refresh indicator, fetches recommendations, maps them through RecOperator and hands
 * the result to RecListObserver on the main thread. RecRefreshAction runs on every outcome. Song
 * popup menus hide the delete entry, and the list is shown through a SongListAdapter.
 */
package com.velretec.music.ui.screens.recommendation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongListAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import observers.RecListObserver;

@SuppressLint("CheckResult")
public class RecFragment extends BaseAudiosFragment {

    public static final int START_INDEX = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View view, final int position, final BaseSong song) {
        PopupMenu popupMenu = super.onCreatePopupMenu(view, position, song);
        final Menu menu = popupMenu.getMenu();
        // Applied to every song, whatever its position; all other items from the base menu stay
        // visible.
        menu.findItem(R.id.item_delete).setVisible(false);
        return popupMenu;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> items) {
        return new SongListAdapter(getActivity(), AndroidUtil.cast(items));
    }

    @Override
    public final void onLoadAudios() {
        // The base load runs before the connectivity check, so it happens even when offline.
        super.onLoadAudios();
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            // Returning here sends no request and leaves the refresh indicator as it was.
            return;
        }
        refreshLayout.setRefreshing(true);
        // map sits before observeOn, so RecOperator runs on the thread the API stream emits on.
        // doFinally sits after observeOn, so RecRefreshAction runs on the main thread after
        // success, error or disposal.
        ApiServices.audio.getRecommendedAudios().map(new operators.RecOperator(this, 14))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new actions.RecRefreshAction(this, 18))
                .subscribe(new RecListObserver(this, 17), AndroidUtil.handleError(getActivity()));

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audios_view;
    }
}
