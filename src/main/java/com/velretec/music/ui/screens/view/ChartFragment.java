/*
 * Shows a list of songs fetched from the audio API for one fixed user, with a pull-to-refresh
 * indicator and a popup menu for each song. onLoadAudios checks connectivity, turns the indicator
 * on and requests the songs. On the main thread it turns the indicator off and hands the list to
 * createAdapter. newAdapter builds a SongMenuAdapter when the base class asks for one, and the
 * base class's popup menu is reused with its delete entry hidden.
 */
package com.velretec.music.ui.screens.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import api.ApiServices;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapterMenu;
import com.velretec.music.ui.adapters.SongMenuAdapter;
import com.velretec.music.ui.base.BaseViewAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class ChartFragment extends BaseViewAudiosFragment {

    public static final int initialOffset = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as contributing to the options menu, so the host activity calls
        // its menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View view, int position, BaseSong audio) {
        final PopupMenu popupMenu = super.onCreatePopupMenu(view, position, audio);
        // findItem returns null when the menu has no such id, so the base popup menu must contain
        // item_delete for this line to work.
        popupMenu.getMenu().findItem(R.id.item_delete).setVisible(false);
        return popupMenu;
    }

    @Override
    public final void onLoadAudios() {
        // Without a connection the request is skipped and a snackbar is shown instead; the
        // indicator has not been turned on yet, so nothing needs to turn it off.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }

        swipeRefresh.setRefreshing(true);

        // The indicator is switched off after observeOn, so the view is touched on the main
        // thread; on error it is switched off before the AndroidUtil handler runs.
        ApiServices.audio.getUserAudios(669253409, 100).map(response ->
                response).observeOn(AndroidSchedulers.mainThread()).doOnError(error ->
                swipeRefresh.setRefreshing(false)).doOnNext(songs ->
                swipeRefresh.setRefreshing(false)).subscribe(response -> {
            swipeRefresh.setRefreshing(false);
            // Only a successful response reaches this point; errors go to the AndroidUtil handler
            // passed as the second argument.
            createAdapter(response);

        }, AndroidUtil.handleError(getActivity()));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audios_chart;
    }

    @Override
    public final SongAdapterMenu newAdapter(List<? extends BaseSong> songs) {
        // AndroidUtil.cast turns the wildcard-typed list into the List<BaseSong> that the adapter
        // constructor takes.
        return new SongMenuAdapter(getActivity(), AndroidUtil.<BaseSong>cast(songs));
    }
}
