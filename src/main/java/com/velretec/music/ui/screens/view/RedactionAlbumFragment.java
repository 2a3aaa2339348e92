/*
 * Shows albums in a horizontal list from two sources. loadRedactionAlbums observes the playlists
 * table's all() query with a ForwardingCallback. It also requests playlists from ApiServices,
 * sending results to a CallbackDispatcher and errors to AndroidUtil.handleError for the hosting
 * activity. No SwipeRefreshLayout is bound here, so onRefresh runs only when called directly and
 * then simply reruns the load.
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

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;

@SuppressLint("CheckResult")
public class RedactionAlbumFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    public RecyclerView recyclerView;
    public PlaylistRecAdapter adapter;
    public static final int DEFAULT_ARG2 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_playlists_redaction,container,false);
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        if (recyclerView.getAdapter() == null)
        {
            if (adapter != null) recyclerView.setAdapter(adapter);
        }
        loadRedactionAlbums();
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
        loadRedactionAlbums();
    }

    public final void loadRedactionAlbums()
    {
        // getViewLifecycleOwner requires an existing view, so this may only run after onCreateView
        // has inflated it. The observation is removed when that view is destroyed.
        AppDatabase.database().playlists().all().observe(getViewLifecycleOwner(),new ForwardingCallback(this,13));

        // Results arrive on the main thread. There is no doFinally step, and getActivity is read
        // once when the request starts to build the error handler.
        ApiServices.audio.getPlaylists(774179358,0,100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this,17),AndroidUtil.handleError(getActivity()));
    }
}
