/*
 * Shows chart albums in a horizontal list with pull-to-refresh. Each loadAlbums call attaches a
 * PlaylistCallback to the chartAlbum database query, once per view. It also starts a getPlaylists
 * request whose success and error go to MultiCallback and a CallbackDispatcher on the main thread,
 * with another CallbackDispatcher run in doFinally. The adapter is attached to the list only when
 * the field has been set.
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
import callbacks.PlaylistCallback;
import app.dispatch.CallbackDispatcher;
import app.callbacks2.MultiCallback;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.base.BaseFragment;

@SuppressLint("CheckResult")
public class ChartAlbumFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public PlaylistRecAdapter adapter;
    public static final int DEFAULT_ARG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_playlists_redaction,container,false);
        swipeRefresh = root.findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);
        // The indicator starts off; loadAlbums turns it on when onCreateView calls it.
        swipeRefresh.setRefreshing(false);
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // With no item animator, item updates redraw in place without change animations.
        recyclerView.setItemAnimator(null);
        if (recyclerView.getAdapter() == null)
        {
            if (adapter != null) recyclerView.setAdapter(adapter);
        }
        loadAlbums();
        return root;
    }

    public final void loadAlbums()
    {
        // getViewLifecycleOwner throws when there is no view, so loadAlbums may only run between
        // onCreateView and onDestroyView.
        // The database observer is attached once per view; later refreshes reuse it.
        if (firstObserverForView())
        {
            AppDatabase.database().playlists().chartAlbum().observe(getViewLifecycleOwner(),new PlaylistCallback(this,10));
        }

        // The indicator is switched on before the request starts. The callbacks built with this
        // fragment can reach swipeRefresh through its public field.
        swipeRefresh.setRefreshing(true);
        // observeOn moves the success, error and doFinally callbacks to the main thread so they
        // can touch views. doFinally runs after success or error, and also on disposal. The
        // returned Disposable is not kept, which the class-level CheckResult suppression silences.
        ApiServices.audio.getPlaylists(881860835, 0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new CallbackDispatcher(this,11))
                .subscribe(new MultiCallback(this,10),new app.inputcontent.CallbackDispatcher(this,10));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public void onRefresh()
    {
        // A pull reruns the whole load, and firstObserverForView keeps a second database observer
        // from being attached to the same view.
        loadAlbums();
    }
}
