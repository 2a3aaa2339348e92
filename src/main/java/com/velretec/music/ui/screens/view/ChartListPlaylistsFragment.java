/*
 * Shows chart playlists in a vertical list with pull-to-refresh. Each loadPlaylists call attaches
 * a PlaylistObserver to the chartPlaylist database query, once per view. It also starts a
 * getPlaylists request whose success and error are handled on the main thread by a
 * CallbackDispatcher and a FragmentCallback, with a ForwardingCallback run in doFinally. The
 * adapter is attached only when the field has been set.
 */
package com.velretec.music.ui.screens.view;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiServices;
import app.callbacks.CallbackDispatcher;
import app.extractor.ForwardingCallback;
import app.callbacks2.FragmentCallback;
import observers.PlaylistObserver;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.PlaylistAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.ViewUtil;

@SuppressLint("CheckResult")
public class ChartListPlaylistsFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public PlaylistAdapter adapter;
    public static final int DEFAULT_ARG = 0;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_audios_chart,container,false);
        swipeRefresh = rootView.findViewById(R.id.refresh);
        // The spinner colours come from ViewUtil for the current context.
        swipeRefresh.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // Fixed size tells RecyclerView that adapter changes do not resize the list itself, so it
        // can skip a full layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        if (recyclerView.getAdapter() == null)
        {
            if (adapter != null) recyclerView.setAdapter(adapter);
        }
        loadPlaylists();
        return rootView;
    }
    public final void loadPlaylists()
    {
        // getViewLifecycleOwner throws without a view, so this must only run while the fragment's
        // view exists.
        // The database observer is attached once per view; later refreshes reuse it.
        if (firstObserverForView())
        {
            AppDatabase.database().playlists().chartPlaylist().observe(getViewLifecycleOwner(),new PlaylistObserver(this,11));
        }

        // Turned on before the request, so the spinner shows while it is running.
        swipeRefresh.setRefreshing(true);
        // Callbacks arrive on the main thread. doFinally runs after either outcome or on disposal,
        // and the Disposable is not kept.
        ApiServices.audio.getPlaylists(613752664, 0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new ForwardingCallback(this,12))
                .subscribe(new CallbackDispatcher(this,15),new FragmentCallback(this,10));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh()
    {
        // Each pull repeats both steps, but only the network request is issued again for the same
        // view.
        loadPlaylists();
    }
}
