/*
 * Shows chart playlists in a horizontal list, or hides the whole block when AppConfig turns charts
 * off. showPlaylists makes no ApiServices request. It observes the chartPlaylist database query
 * with a CallbackDispatcher and starts a BackgroundRunnable on a plain thread. Pull-to-refresh is
 * disabled on the layout, so onRefresh runs only when called directly.
 */
package com.velretec.music.ui.screens.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.room.BackgroundRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.inputcontent.CallbackDispatcher;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.base.BaseFragment;

import settings.AppConfig;

@SuppressLint("CheckResult")
public class ChartPlaylistsFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public PlaylistRecAdapter adapter;
    public static final int DEFAULT_ARG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_playlists_redaction,container,false);
        swipeRefresh = root.findViewById(R.id.refresh);
        // Disabling the layout stops the user's pull gesture from triggering onRefresh.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        if (recyclerView.getAdapter() == null)
        {
            if (adapter != null) recyclerView.setAdapter(adapter);
        }
        showPlaylists();
        return root;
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
        showPlaylists();
    }

    public void showPlaylists()
    {
        // The chart block is hidden when the app config turns it off
        if (AppConfig.isChartsDisabled() || (AppConfig.isLimitedMode() && AppConfig.hidesChartsInLimitedMode()))
        {
            // GONE removes the layout and its list from measurement, so the block takes no space.
            // Neither the observer nor the thread is started.
            swipeRefresh.setVisibility(View.GONE);
            return;
        }
        // getViewLifecycleOwner needs an existing view, so this may only run between onCreateView
        // and onDestroyView. The observation ends when that view is destroyed.
        AppDatabase.database().playlists().chartPlaylist().observe(getViewLifecycleOwner(),new CallbackDispatcher(this,11));

        // The runnable gets this fragment and runs off the main thread.
        new Thread(new BackgroundRunnable(this,10)).start();
    }
}
