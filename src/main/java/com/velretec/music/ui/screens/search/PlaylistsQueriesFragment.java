/*
 * Lists playlists in a pull-to-refresh RecyclerView. Creating the view and each refresh gesture
 * both call loadPlaylists. loadPlaylists observes the chart playlist from the local database for
 * the life of the view, turns on the refresh indicator and requests playlists from the API.
 * Results and errors are handled on the main thread by the helper objects passed to the stream.
 * The adapter field is attached only if it was already set before the view is created.
 */
package com.velretec.music.ui.screens.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.PlaylistSearchAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.ViewUtil;

import consumers.RecommendedConsumer;
import actions.RecommendedAction;

import functions.RecommendedFunction;

import observers.RecListObserver;

@SuppressLint("CheckResult")
public class PlaylistsQueriesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    // Constants
    public static final int START_INDEX = 0;

    // UI Views
    public SwipeRefreshLayout refreshLayout;
    /**
     * Both views are assigned in onCreateView and are unset until then, so loadPlaylists must not
     * run before it.
     */
    public RecyclerView recyclerView;

    // Adapter
    public PlaylistSearchAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that content changes don't change its own size, which avoids extra
        // layout passes.
        recyclerView.setHasFixedSize(true);
        // A null animator turns off item change animations.
        recyclerView.setItemAnimator(null);
        // Nothing in this class creates the adapter, so on a first view the list stays without one
        // unless it was set from outside.
        if (recyclerView.getAdapter() == null && adapter != null)
            recyclerView.setAdapter(adapter);
        // Called only after refreshLayout is assigned, since loadPlaylists uses it right away.
        loadPlaylists();
        return view;
    }

    @Override
    public final void onRefresh() {
        loadPlaylists();
    }


    public final void loadPlaylists() {
        // Tying the observation to the view lifecycle owner stops updates when the view is
        // destroyed and resumes them if it is recreated.
        AppDatabase.database().playlists().chartPlaylist().observe(getViewLifecycleOwner(), new RecListObserver(this, 19));
        refreshLayout.setRefreshing(true);

        // Asks for playlists from START_INDEX (0) with 100 as the third argument. doFinally runs
        // after success, error or disposal, and success and failure each go to their own handler
        // on the main thread.
        ApiServices.audio.getPlaylists(613752664, START_INDEX, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new RecommendedFunction(this, 16))
                .subscribe(new RecommendedAction(this, 21), new RecommendedConsumer(this, 17));
    }
}
