/*
 * Shows recommended songs in a chart-style layout built on BaseViewAudiosFragment. onLoadAudios
 * checks the connection and shows a snackbar when offline. Otherwise it sets the swipe indicator,
 * fetches recommendations, maps them through RecommendedFunction and delivers them to
 * RecommendedConsumer on the main thread. RecommendedAction runs on every outcome, and errors go
 * to the shared handler. Song popups hide the delete entry, and items are shown through a
 * SongMenuAdapter.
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
import com.velretec.music.ui.adapters.SongAdapterMenu;
import com.velretec.music.ui.adapters.SongMenuAdapter;
import com.velretec.music.ui.base.BaseViewAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import consumers.RecommendedConsumer;
import actions.RecommendedAction;

import java.util.List;

import functions.RecommendedFunction;

@SuppressLint("CheckResult")
public class RecomendedFragment extends BaseViewAudiosFragment {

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
    public final PopupMenu onCreatePopupMenu(View view, int position, BaseSong song) {
        PopupMenu popupMenu = super.onCreatePopupMenu(view, position, song);
        final Menu menu = popupMenu.getMenu();
        // Hidden for every row; the rest of the base menu is kept.
        menu.findItem(R.id.item_delete).setVisible(false);
        return popupMenu;
    }

    @Override
    public final SongAdapterMenu newAdapter(List<? extends BaseSong> items) {
        return new SongMenuAdapter(getActivity(), AndroidUtil.cast(items));
    }

    @Override
    public final void onLoadAudios() {
        // There is no super.onLoadAudios() call here, so only this network load runs.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }
        // Turned on only after the connection check passes, so an offline attempt never shows the
        // spinner.
        swipeRefresh.setRefreshing(true);

        // The mapping runs before observeOn, on the stream's own thread. The consumer, the error
        // handler and the finally action all run on the main thread; the finally action runs
        // whether the request succeeds or fails.
        ApiServices.audio.getRecommendedAudios().map(new RecommendedFunction(this, 15))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new RecommendedAction(this, 20))
                .subscribe(new RecommendedConsumer(this, 16), AndroidUtil.handleError(getActivity()));

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audios_chart;
    }
}
